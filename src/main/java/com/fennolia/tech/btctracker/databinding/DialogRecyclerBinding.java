/*
 * Binds the dialog_recycler layout, a RelativeLayout root holding a RecyclerView and a title
 * TextView. inflate inflates the layout and defers to bind, which looks up detailsRecyclerView and
 * then dialogTitle and builds the binding only when both exist.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class DialogRecyclerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers use it as a
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final TextView dialogTitle;

  private DialogRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView detailsRecyclerView, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.detailsRecyclerView = detailsRecyclerView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If detailsRecyclerView is missing, the block is left before dialogTitle is searched, so the
    // error always names the first absent view in lookup order.
    missingId: {
      id = R.id.detailsRecyclerView;
      RecyclerView detailsRecyclerView = rootView.findViewById(id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogRecyclerBinding((RelativeLayout) rootView, detailsRecyclerView, dialogTitle);
    }
    // getResourceName returns the full package:type/entry name, giving a message such as Missing
    // required view with ID: com.fennolia.tech.btctracker:id/dialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the time_spinner_item layout, a ConstraintLayout with two buttons and four text views. The
 * inflate overloads inflate the layout detached, attach it on request and call bind. bind resolves
 * the child views by id, then builds the holder, throwing with the first missing id's resource
 * name if a lookup fails. One field, timespinnerLayout, is not looked up but is the root itself,
 * so the holder carries the root twice: once via getRoot and once as a public field.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class TimeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClock;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final TextView changeType;

  /**
   * Holds the same object as rootView, set in bind from the root instead of from a lookup.
   */
  @NonNull
  public final ConstraintLayout timespinnerLayout;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  private TimeSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClock, @NonNull AppCompatButton btnDelete,
      @NonNull TextView changeType, @NonNull ConstraintLayout timespinnerLayout,
      @NonNull TextView txtInfo, @NonNull TextView txtName, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClock = btnClock;
    this.btnDelete = btnDelete;
    this.changeType = changeType;
    this.timespinnerLayout = timespinnerLayout;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item's own root, which bind needs since it casts that
    // root and also uses it as timespinnerLayout.
    View root = inflater.inflate(R.layout.time_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSpinnerItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnClock;
      AppCompatButton btnClock = rootView.findViewById(id);
      if (btnClock == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.changeType;
      TextView changeType = rootView.findViewById(id);
      if (changeType == null) {
        break missingId;
      }

      // The root is used directly, with no lookup, so this step can never take the missing-id
      // path; it fails only with ClassCastException if the root is not a ConstraintLayout. id
      // still holds R.id.changeType here, but no break follows.
      ConstraintLayout timespinnerLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root step; a missing txtInfo sets id to its own value before
      // breaking, so the report is not confused with changeType.
      id = R.id.txtInfo;
      TextView txtInfo = rootView.findViewById(id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once cast as rootView and once as timespinnerLayout.
      return new TimeSpinnerItemBinding((ConstraintLayout) rootView, btnClock, btnDelete,
          changeType, timespinnerLayout, txtInfo, txtName, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

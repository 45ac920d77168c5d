/*
 * Gives typed access to the date and message text views of the item_sentmessage layout, whose root
 * is a ConstraintLayout. The inflate overloads inflate the layout detached and add it to the
 * parent only when asked. They then hand the root to bind, which resolves both children by id in a
 * fixed order and throws on the first one not found. The child ids receivedDateTxt and receivedTxt
 * have the same names as in the received-message holder, but each is resolved against its own
 * layout.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class ItemSentmessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView receivedDateTxt;

  @NonNull
  public final TextView receivedTxt;

  private ItemSentmessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView receivedDateTxt, @NonNull TextView receivedTxt) {
    this.rootView = rootView;
    this.receivedDateTxt = receivedDateTxt;
    this.receivedTxt = receivedTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentmessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sentmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentmessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup order only decides which id is reported when several are missing; here
      // receivedDateTxt is checked first.
      id = R.id.receivedDateTxt;
      TextView receivedDateTxt = rootView.findViewById(id);
      if (receivedDateTxt == null) {
        break missingId;
      }

      id = R.id.receivedTxt;
      TextView receivedTxt = rootView.findViewById(id);
      if (receivedTxt == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a ConstraintLayout
      // fails with ClassCastException.
      return new ItemSentmessageBinding((ConstraintLayout) rootView, receivedDateTxt, receivedTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the three text views of the item_receivedmessage layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate the layout detached, add it to the parent only
 * when attachToParent is true, and then pass the root to bind. bind finds each child by id and
 * builds the holder, and getRoot returns that same root to the caller. Every field is final and
 * set once in the private constructor, so a holder exists only when all three views were found.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class ItemReceivedmessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView receivedDateTxt;

  @NonNull
  public final TextView receivedTxt;

  private ItemReceivedmessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameTxt,
      @NonNull TextView receivedDateTxt, @NonNull TextView receivedTxt) {
    this.rootView = rootView;
    this.nameTxt = nameTxt;
    this.receivedDateTxt = receivedDateTxt;
    this.receivedTxt = receivedTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceivedmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceivedmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout as the returned view, not the parent, while the
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_receivedmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceivedmessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.nameTxt;
      TextView nameTxt = rootView.findViewById(id);
      if (nameTxt == null) {
        break missingId;
      }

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

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the null error below.
      return new ItemReceivedmessageBinding((RelativeLayout) rootView, nameTxt, receivedDateTxt,
          receivedTxt);
    }
    // getResourceName turns the failing id into its package:type/name form, so a missing
    // receivedTxt reads as com.fennolia.tech.btctracker:id/receivedTxt in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the choose_type layout: a ConstraintLayout root with a title, the inappcard and subs
 * cards, and the subType and type texts. bind resolves the five children by id in field order and
 * returns a binding only when every one is found. The fields are final, so a binding always refers
 * to views of the one tree it was built from.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class ChooseTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitles;

  @NonNull
  public final CardView inappcard;

  @NonNull
  public final TextView subType;

  @NonNull
  public final CardView subs;

  @NonNull
  public final TextView type;

  private ChooseTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogTitles,
      @NonNull CardView inappcard, @NonNull TextView subType, @NonNull CardView subs,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.dialogTitles = dialogTitles;
    this.inappcard = inappcard;
    this.subType = subType;
    this.subs = subs;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The ids are checked in the order dialogTitles, inappcard, subType, subs, type, and id always
    // holds the last one tried. If both subType and type are absent, the exception names subType.
    missingId: {
      id = R.id.dialogTitles;
      TextView dialogTitles = rootView.findViewById(id);
      if (dialogTitles == null) {
        break missingId;
      }

      id = R.id.inappcard;
      CardView inappcard = rootView.findViewById(id);
      if (inappcard == null) {
        break missingId;
      }

      id = R.id.subType;
      TextView subType = rootView.findViewById(id);
      if (subType == null) {
        break missingId;
      }

      id = R.id.subs;
      CardView subs = rootView.findViewById(id);
      if (subs == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A view of another type passed to
      // bind throws ClassCastException here, after all five lookups have succeeded.
      return new ChooseTypeBinding((ConstraintLayout) rootView, dialogTitles, inappcard, subType,
          subs, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

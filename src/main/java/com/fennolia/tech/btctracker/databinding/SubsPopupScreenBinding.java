/*
 * Binds the subs_popup_screen layout, a ConstraintLayout holding a button, a CardView, an image
 * view and three text views for price, type and title. The inflate overloads inflate the layout
 * detached, attach it only when attachToParent is true, and then call bind. bind resolves the six
 * children by id in a fixed order and builds the holder only when all are found. The first absent
 * id is reported by resource name in a NullPointerException. The holder's final fields then give
 * direct access to each view without further searching.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class SubsPopupScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubs;

  @NonNull
  public final CardView cardView;

  /**
   * Despite its id, this field is an AppCompatImageView, not a text view, so it takes images, not
   * text.
   */
  @NonNull
  public final AppCompatImageView description;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView subType;

  @NonNull
  public final TextView subsTitle;

  private SubsPopupScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubs, @NonNull CardView cardView,
      @NonNull AppCompatImageView description, @NonNull TextView price, @NonNull TextView subType,
      @NonNull TextView subsTitle) {
    this.rootView = rootView;
    this.btnSubs = btnSubs;
    this.cardView = cardView;
    this.description = description;
    this.price = price;
    this.subType = subType;
    this.subsTitle = subsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubsPopupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsPopupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the popup's own root, which bind searches and casts;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.subs_popup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubsPopupScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnSubs;
      AppCompatButton btnSubs = rootView.findViewById(id);
      if (btnSubs == null) {
        break missingId;
      }

      id = R.id.cardView;
      // CardView comes from the AndroidX cardview library; a view of another class with this id
      // fails the checked cast at this assignment.
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatImageView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subType;
      TextView subType = rootView.findViewById(id);
      if (subType == null) {
        break missingId;
      }

      id = R.id.subsTitle;
      TextView subsTitle = rootView.findViewById(id);
      if (subsTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; the six found views
      // are passed in lookup order.
      return new SubsPopupScreenBinding((ConstraintLayout) rootView, btnSubs, cardView, description,
          price, subType, subsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

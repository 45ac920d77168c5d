/*
 * Gives the profile screen typed access to the five views of fragment_profile. Both inflate
 * overloads call bind, which checks the views in field order and builds the object only once all
 * of them are found. The root is cast to ConstraintLayout, so a layout with a different root type
 * fails at that cast.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

/**
 * Typed references to the views of fragment_profile, the layout of the profile.
 * bind throws if any of them is absent.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton infoBtn;

  @NonNull
  public final AppCompatButton languageBtn;

  @NonNull
  public final AppCompatButton logoutBtn;

  @NonNull
  public final TextView premiumDate;

  @NonNull
  public final Toolbar toolbarProfile;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton infoBtn,
      @NonNull AppCompatButton languageBtn,
      @NonNull AppCompatButton logoutBtn,
      @NonNull TextView premiumDate,
      @NonNull Toolbar toolbarProfile) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.languageBtn = languageBtn;
    this.logoutBtn = logoutBtn;
    this.premiumDate = premiumDate;
    this.toolbarProfile = toolbarProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent contributes layout parameters only and attaching is
    // done by the addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the missing view.
    int id;
    // The first missing view breaks out to the throw, and the views after it are not looked up.
    missingId: {
      id = R.id.infoBtn;
      AppCompatButton infoBtn = rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.languageBtn;
      AppCompatButton languageBtn = rootView.findViewById(id);
      if (languageBtn == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      AppCompatButton logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.premiumDate;
      TextView premiumDate = rootView.findViewById(id);
      if (premiumDate == null) {
        break missingId;
      }

      id = R.id.toolbarProfile;
      Toolbar toolbarProfile = rootView.findViewById(id);
      if (toolbarProfile == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new FragmentProfileBinding((ConstraintLayout) rootView, infoBtn, languageBtn, logoutBtn, premiumDate, toolbarProfile);
    }
    // The full resource name, for example com.fennolia.tech.btctracker:id/premiumDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

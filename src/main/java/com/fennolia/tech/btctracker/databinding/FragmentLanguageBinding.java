/*
 * Binds the fragment_language layout, a ConstraintLayout with two CheckBox views, to typed final
 * fields. The inflate overloads feed the inflated root to bind, which returns an instance only
 * when both check boxes are present and otherwise throws.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxEn;

  @NonNull
  public final CheckBox checkBoxTr;

  /**
   * Private, so the check boxes can only be supplied by bind, after both have been found.
   */
  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxEn, @NonNull CheckBox checkBoxTr) {
    this.rootView = rootView;
    this.checkBoxEn = checkBoxEn;
    this.checkBoxTr = checkBoxTr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is what bind receives; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    int id;
    // On a break the code below builds an error message from id, which names the last lookup
    // tried.
    missingId: {
      id = R.id.checkBoxEn;
      CheckBox checkBoxEn = rootView.findViewById(id);
      if (checkBoxEn == null) {
        break missingId;
      }

      id = R.id.checkBoxTr;
      CheckBox checkBoxTr = rootView.findViewById(id);
      if (checkBoxTr == null) {
        break missingId;
      }

      // Both check boxes are non-null here, and the root must be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, checkBoxEn, checkBoxTr);
    }
    // Example: a layout without checkBoxTr passes the first lookup, breaks on the second, and the
    // message ends with id/checkBoxTr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

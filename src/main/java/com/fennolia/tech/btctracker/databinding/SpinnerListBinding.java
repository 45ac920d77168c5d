/*
 * Binds the spinner_list layout, whose root is itself a single TextView with no child ids. inflate
 * inflates it detached, attaches it on request and passes it to bind. bind makes no lookups; it
 * only rejects a null view and casts it.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class SpinnerListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerListBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-id path used by other holders, since there is no
    // child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException here.
    return new SpinnerListBinding((TextView) rootView);
  }
}

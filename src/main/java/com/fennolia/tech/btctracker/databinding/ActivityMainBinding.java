/*
 * Gives the sign-in form typed access to the seven views of activity_main. Every inflate path ends
 * in bind, which looks up each view in turn and stops at the first missing one; otherwise it
 * builds the object around the ScrollView root. The views are final and set once in the private
 * constructor, so a binding always refers to a single inflated layout.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

import com.fennolia.tech.btctracker.R;

/**
 * Typed references to the views of activity_main, the layout of the sign-in form.
 * bind throws if any of them is absent.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final TextView forget;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CheckBox rememberMe;

  /**
   * Bound to R.id.sign_in; the field name is the camel-case form of that id.
   */
  @NonNull
  public final Button signIn;

  @NonNull
  public final Button txtCreateAcc;

  private ActivityMainBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout email,
      @NonNull TextView forget,
      @NonNull TextInputLayout password,
      @NonNull ProgressBar progressBar,
      @NonNull CheckBox rememberMe,
      @NonNull Button signIn,
      @NonNull Button txtCreateAcc) {
    this.rootView = rootView;
    this.email = email;
    this.forget = forget;
    this.password = password;
    this.progressBar = progressBar;
    this.rememberMe = rememberMe;
    this.signIn = signIn;
    this.txtCreateAcc = txtCreateAcc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is added by hand afterwards. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it names the view that was missing.
    int id;
    // The first null lookup breaks out to the throw, so later views are not checked.
    missingId: {
      id = R.id.email;
      TextInputLayout email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forget;
      TextView forget = rootView.findViewById(id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rememberMe;
      CheckBox rememberMe = rootView.findViewById(id);
      if (rememberMe == null) {
        break missingId;
      }

      id = R.id.sign_in;
      Button signIn = rootView.findViewById(id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.txtCreateAcc;
      Button txtCreateAcc = rootView.findViewById(id);
      if (txtCreateAcc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws a
      // ClassCastException.
      return new ActivityMainBinding((ScrollView) rootView, email, forget, password, progressBar, rememberMe, signIn, txtCreateAcc);
    }
    // Gives the full resource name, for example com.fennolia.tech.btctracker:id/sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

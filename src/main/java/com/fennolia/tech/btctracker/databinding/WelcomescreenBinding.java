/*
 * Binds the welcomescreen layout, a ScrollView holding an image view and two AppCompatButtons.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent only when
 * attachToParent is true, and pass the root to bind. bind looks up the three children in a fixed
 * order and builds the holder only when all exist. Otherwise it names the first id not found in a
 * NullPointerException.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class WelcomescreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton signUp;

  @NonNull
  public final AppCompatButton signinWelcome;

  private WelcomescreenBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull AppCompatButton signUp, @NonNull AppCompatButton signinWelcome) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.signUp = signUp;
    this.signinWelcome = signinWelcome;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomescreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the ScrollView itself, which bind searches and then
    // casts.
    View root = inflater.inflate(R.layout.welcomescreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomescreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The layout id is sign_up; the field takes the camel-case name signUp, and an error for
      // this view shows sign_up.
      id = R.id.sign_up;
      AppCompatButton signUp = rootView.findViewById(id);
      if (signUp == null) {
        break missingId;
      }

      // Each button lookup checks its type at the assignment, so a view with this id that is not
      // an AppCompatButton throws ClassCastException, not the missing-view error.
      id = R.id.signinWelcome;
      AppCompatButton signinWelcome = rootView.findViewById(id);
      if (signinWelcome == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView.
      return new WelcomescreenBinding((ScrollView) rootView, imageView, signUp, signinWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

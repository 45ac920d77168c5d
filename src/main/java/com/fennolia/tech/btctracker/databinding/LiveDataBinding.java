/*
 * Binds the live_data layout, a LinearLayoutCompat row with three text views for a coin's name,
 * value and change and one star image view. inflate builds the row detached and attaches it only
 * on request, then delegates to bind. bind resolves the four children by id and returns a holder
 * whose final fields point straight at them, so later updates need no further lookups. If any
 * child is absent, the first absent id in lookup order is named in a NullPointerException.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class LiveDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView coinChangeValue;

  @NonNull
  public final TextView coinName;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final AppCompatImageView starImage;

  private LiveDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView coinChangeValue, @NonNull TextView coinName, @NonNull TextView coinValue,
      @NonNull AppCompatImageView starImage) {
    this.rootView = rootView;
    this.coinChangeValue = coinChangeValue;
    this.coinName = coinName;
    this.coinValue = coinValue;
    this.starImage = starImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, which bind needs as its search
    // root; attaching happens explicitly afterwards.
    View root = inflater.inflate(R.layout.live_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.coinChangeValue;
      TextView coinChangeValue = rootView.findViewById(id);
      if (coinChangeValue == null) {
        break missingId;
      }

      id = R.id.coinName;
      TextView coinName = rootView.findViewById(id);
      if (coinName == null) {
        break missingId;
      }

      id = R.id.coinValue;
      TextView coinValue = rootView.findViewById(id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.starImage;
      // findViewById is generic, so the checked cast to AppCompatImageView happens at this
      // assignment; a view with this id but another class throws ClassCastException, not the
      // missing-view error.
      AppCompatImageView starImage = rootView.findViewById(id);
      if (starImage == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat.
      return new LiveDataBinding((LinearLayoutCompat) rootView, coinChangeValue, coinName, coinValue,
          starImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

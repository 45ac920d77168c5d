/*
 * Gives Home typed access to the five views of activity_home without repeated lookups. Both
 * inflate overloads end in bind, which looks up the views one after another and builds the object
 * only when every lookup succeeds. The root is cast to ConstraintLayout, so a layout with a
 * different root type fails with a ClassCastException.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

/**
 * Typed references to the views of activity_home, the layout of Home.
 * bind throws if any of them is absent.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView liveDataRecycler;

  @NonNull
  public final AppCompatImageView notificationView;

  @NonNull
  public final ProgressBar progressBarCoins;

  @NonNull
  public final SearchView searchCoin;

  @NonNull
  public final Toolbar toolbarCoinScreen;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView liveDataRecycler,
      @NonNull AppCompatImageView notificationView,
      @NonNull ProgressBar progressBarCoins,
      @NonNull SearchView searchCoin,
      @NonNull Toolbar toolbarCoinScreen) {
    this.rootView = rootView;
    this.liveDataRecycler = liveDataRecycler;
    this.notificationView = notificationView;
    this.progressBarCoins = progressBarCoins;
    this.searchCoin = searchCoin;
    this.toolbarCoinScreen = toolbarCoinScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand, so the parent still supplies layout
    // parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id always holds the lookup currently being tried, so after a break it names the missing
    // view.
    int id;
    // A break skips the return and reaches the throw below. The checks run in field order, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.liveDataRecycler;
      RecyclerView liveDataRecycler = rootView.findViewById(id);
      if (liveDataRecycler == null) {
        break missingId;
      }

      id = R.id.notificationView;
      AppCompatImageView notificationView = rootView.findViewById(id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.progressBarCoins;
      ProgressBar progressBarCoins = rootView.findViewById(id);
      if (progressBarCoins == null) {
        break missingId;
      }

      id = R.id.searchCoin;
      SearchView searchCoin = rootView.findViewById(id);
      if (searchCoin == null) {
        break missingId;
      }

      id = R.id.toolbarCoinScreen;
      Toolbar toolbarCoinScreen = rootView.findViewById(id);
      if (toolbarCoinScreen == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, liveDataRecycler, notificationView, progressBarCoins, searchCoin, toolbarCoinScreen);
    }
    // getResourceName gives the full name, for example com.fennolia.tech.btctracker:id/searchCoin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

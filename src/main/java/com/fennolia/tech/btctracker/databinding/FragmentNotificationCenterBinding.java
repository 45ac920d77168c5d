/*
 * Gives the notification centre typed access to the two views of fragment_notification_center.
 * inflate always ends in bind, which looks up both views in order and builds the object only when
 * both exist. The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

/**
 * Typed references to the views of fragment_notification_center, the layout of the notification centre.
 * bind throws if any of them is absent.
 */
public final class FragmentNotificationCenterBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notificationView;

  @NonNull
  public final RecyclerView notificationViewRecycler;

  private FragmentNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notificationView,
      @NonNull RecyclerView notificationViewRecycler) {
    this.rootView = rootView;
    this.notificationView = notificationView;
    this.notificationViewRecycler = notificationViewRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent supplies layout parameters only; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // A break jumps to the throw; the image view is checked before the recycler, so it is the one
    // reported if both are missing.
    missingId: {
      id = R.id.notificationView;
      AppCompatImageView notificationView = rootView.findViewById(id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.notificationViewRecycler;
      RecyclerView notificationViewRecycler = rootView.findViewById(id);
      if (notificationViewRecycler == null) {
        break missingId;
      }

      return new FragmentNotificationCenterBinding((ConstraintLayout) rootView, notificationView, notificationViewRecycler);
    }
    // The full resource name, for example
    // com.fennolia.tech.btctracker:id/notificationViewRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

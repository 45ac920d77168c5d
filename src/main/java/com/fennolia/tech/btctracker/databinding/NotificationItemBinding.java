/*
 * Binds the notification_item layout, a ConstraintLayout holding three text views for a date, an
 * open time and a title. The inflate overloads inflate the layout without attaching it, optionally
 * add it to the parent, and pass the root to bind. bind looks up notifDate, openTime and title in
 * that order and builds the holder only if all three exist. Otherwise the resource name of the
 * first id not found is put into a NullPointerException.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notifDate;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final TextView title;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView notifDate,
      @NonNull TextView openTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.notifDate = notifDate;
    this.openTime = openTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the inflated item, so bind searches inside it rather
    // than inside the parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.notifDate;
      TextView notifDate = rootView.findViewById(id);
      if (notifDate == null) {
        break missingId;
      }

      id = R.id.openTime;
      TextView openTime = rootView.findViewById(id);
      if (openTime == null) {
        break missingId;
      }

      // If, for example, notifDate and openTime exist but title does not, id holds R.id.title when
      // the break runs and that name is reported.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new NotificationItemBinding((ConstraintLayout) rootView, notifDate, openTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the contact form typed access to the three views of fragment_user. Every inflate path ends
 * in bind, which finds the views in field order, throws at the first one missing and otherwise
 * wraps them with the ScrollView root.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.fennolia.tech.btctracker.R;

/**
 * Typed references to the views of fragment_user, the layout of the contact form.
 * bind throws if any of them is absent.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText messageFromUser;

  @NonNull
  public final AppCompatButton sendAdviceor;

  @NonNull
  public final EditText subj;

  private FragmentUserBinding(@NonNull ScrollView rootView,
      @NonNull EditText messageFromUser,
      @NonNull AppCompatButton sendAdviceor,
      @NonNull EditText subj) {
    this.rootView = rootView;
    this.messageFromUser = messageFromUser;
    this.sendAdviceor = sendAdviceor;
    this.subj = subj;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Holds the current lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.messageFromUser;
      EditText messageFromUser = rootView.findViewById(id);
      if (messageFromUser == null) {
        break missingId;
      }

      id = R.id.sendAdviceor;
      AppCompatButton sendAdviceor = rootView.findViewById(id);
      if (sendAdviceor == null) {
        break missingId;
      }

      id = R.id.subj;
      EditText subj = rootView.findViewById(id);
      if (subj == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView.
      return new FragmentUserBinding((ScrollView) rootView, messageFromUser, sendAdviceor, subj);
    }
    // The full resource name, for example com.fennolia.tech.btctracker:id/subj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

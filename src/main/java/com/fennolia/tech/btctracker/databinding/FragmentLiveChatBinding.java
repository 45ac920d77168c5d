/*
 * Binds the fragment_live_chat layout, a RelativeLayout with a message field, a send button, a
 * RecyclerView and a BottomNavigationView, to typed final fields. Calls to inflate inflate the
 * layout and pass its root to bind. bind fetches the four views in a fixed order and constructs
 * the object only if each is found, otherwise it throws with the missing id's resource name. The
 * root and views stay fixed for the life of the instance.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennolia.tech.btctracker.R;

public final class FragmentLiveChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText messageField;

  /**
   * Typed as BottomNavigationView, so callers can use its navigation API without a cast.
   */
  @NonNull
  public final BottomNavigationView navViewFake;

  /**
   * Exposed without an adapter or layout manager; these fields only hold references to the views
   * found in the layout.
   */
  @NonNull
  public final RecyclerView recChatMessage;

  @NonNull
  public final AppCompatButton sendButton;

  private FragmentLiveChatBinding(@NonNull RelativeLayout rootView, @NonNull EditText messageField,
      @NonNull BottomNavigationView navViewFake, @NonNull RecyclerView recChatMessage,
      @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.messageField = messageField;
    this.navViewFake = navViewFake;
    this.recChatMessage = recChatMessage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the RelativeLayout itself; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order messageField, nav_viewFake, recChatMessage, sendButton, and the
    // first null ends the block.
    missingId: {
      id = R.id.messageField;
      EditText messageField = rootView.findViewById(id);
      if (messageField == null) {
        break missingId;
      }

      // The id nav_viewFake maps to the field navViewFake, so renaming either one means updating
      // this line to match.
      id = R.id.nav_viewFake;
      BottomNavigationView navViewFake = rootView.findViewById(id);
      if (navViewFake == null) {
        break missingId;
      }

      id = R.id.recChatMessage;
      RecyclerView recChatMessage = rootView.findViewById(id);
      if (recChatMessage == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the four views are already known to be
      // non-null.
      return new FragmentLiveChatBinding((RelativeLayout) rootView, messageField, navViewFake,
          recChatMessage, sendButton);
    }
    // Example: if only sendButton is missing, the first three lookups succeed and the message
    // names id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

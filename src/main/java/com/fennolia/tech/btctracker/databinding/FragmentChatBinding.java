/*
 * Binds the fragment_chat layout: a RelativeLayout root with a message EditText, a send button, a
 * Spinner, a RecyclerView of messages, a native-ad TemplateView and a BottomNavigationView.
 * inflate produces the view tree and hands it to bind. bind resolves the six children by id and
 * either returns a binding holding all of them or throws, naming the first id it could not find.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennolia.tech.btctracker.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText messageField;

  /**
   * Looked up under my_template, the same id the ad item binding uses.
   */
  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final BottomNavigationView navViewFake;

  @NonNull
  public final Spinner pageSpinner;

  @NonNull
  public final RecyclerView recChatMessage;

  @NonNull
  public final AppCompatButton sendButton;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull EditText messageField,
      @NonNull TemplateView myTemplate, @NonNull BottomNavigationView navViewFake,
      @NonNull Spinner pageSpinner, @NonNull RecyclerView recChatMessage,
      @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.messageField = messageField;
    this.myTemplate = myTemplate;
    this.navViewFake = navViewFake;
    this.pageSpinner = pageSpinner;
    this.recChatMessage = recChatMessage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the root from
    // parent. The single-argument inflate passes null, which leaves the root without those params.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so when a search returns null the block can exit
    // and the code below still knows which id failed.
    missingId: {
      id = R.id.messageField;
      EditText messageField = rootView.findViewById(id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = rootView.findViewById(id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.nav_viewFake;
      BottomNavigationView navViewFake = rootView.findViewById(id);
      if (navViewFake == null) {
        break missingId;
      }

      id = R.id.pageSpinner;
      Spinner pageSpinner = rootView.findViewById(id);
      if (pageSpinner == null) {
        break missingId;
      }

      id = R.id.recChatMessage;
      RecyclerView recChatMessage = rootView.findViewById(id);
      if (recChatMessage == null) {
        break missingId;
      }

      id = R.id.sendButton;
      // sendButton is the last view checked, so a layout missing only this view still runs all
      // five earlier lookups before failing.
      AppCompatButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even though all six children were found.
      return new FragmentChatBinding((RelativeLayout) rootView, messageField, myTemplate,
          navViewFake, pageSpinner, recChatMessage, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_chat_rooms layout, a RelativeLayout root holding a BottomNavigationView, a
 * RecyclerView of rooms and an AppCompat SearchView. inflate builds the tree and passes it to
 * bind. bind resolves the three children by id in that order and either returns a binding with all
 * of them or throws a NullPointerException naming the missing id.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennolia.tech.btctracker.R;

public final class FragmentChatRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView navViewFake;

  @NonNull
  public final RecyclerView recChatRooms;

  /**
   * Typed as the androidx.appcompat SearchView, not android.widget.SearchView, so the layout must
   * use the AppCompat class for searchRoom or bind fails with ClassCastException.
   */
  @NonNull
  public final SearchView searchRoom;

  private FragmentChatRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView navViewFake, @NonNull RecyclerView recChatRooms,
      @NonNull SearchView searchRoom) {
    this.rootView = rootView;
    this.navViewFake = navViewFake;
    this.recChatRooms = recChatRooms;
    this.searchRoom = searchRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching is requested, and the
    // root is added with addView afterwards, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoomsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.nav_viewFake;
      BottomNavigationView navViewFake = rootView.findViewById(id);
      if (navViewFake == null) {
        break missingId;
      }

      id = R.id.recChatRooms;
      RecyclerView recChatRooms = rootView.findViewById(id);
      if (recChatRooms == null) {
        break missingId;
      }

      id = R.id.searchRoom;
      SearchView searchRoom = rootView.findViewById(id);
      if (searchRoom == null) {
        break missingId;
      }

      return new FragmentChatRoomsBinding((RelativeLayout) rootView, navViewFake, recChatRooms,
          searchRoom);
    }
    // A layout lacking recChatRooms leaves id set to R.id.recChatRooms, so the message ends with
    // that resource name and searchRoom is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

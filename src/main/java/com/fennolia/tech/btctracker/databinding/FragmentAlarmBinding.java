/*
 * Binds the fragment_alarm layout, a ConstraintLayout root holding a toolbar with its title, a
 * deleteAll button, a BottomNavigationView, three CustomRecyclerView lists and several TextViews.
 * Callers reach the views through the public final fields after calling inflate or bind. bind
 * fetches the thirteen children one after another and builds the binding only once all of them are
 * found. Every lookup goes through findViewById on the same root, so each field refers to a view
 * inside that root's tree.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennolia.tech.btctracker.R;
import com.fennolia.tech.btctracker.adapter.CustomRecyclerView;

public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView degerText;

  @NonNull
  public final AppCompatButton deleteAll;

  @NonNull
  public final BottomNavigationView navViewFake;

  @NonNull
  public final TextView oranText;

  /**
   * rec1, rec2 and rec3 are typed as CustomRecyclerView, so the layout must declare that class for
   * these ids or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView rec1;

  @NonNull
  public final CustomRecyclerView rec2;

  @NonNull
  public final CustomRecyclerView rec3;

  /**
   * The field name sReText differs from its layout id süreText, just as navViewFake differs from
   * nav_viewFake, so search for both spellings when renaming.
   */
  @NonNull
  public final TextView sReText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final Toolbar toolbarAlarm;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView degerText,
      @NonNull AppCompatButton deleteAll, @NonNull BottomNavigationView navViewFake,
      @NonNull TextView oranText, @NonNull CustomRecyclerView rec1,
      @NonNull CustomRecyclerView rec2, @NonNull CustomRecyclerView rec3,
      @NonNull TextView sReText, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull Toolbar toolbarAlarm, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.degerText = degerText;
    this.deleteAll = deleteAll;
    this.navViewFake = navViewFake;
    this.oranText = oranText;
    this.rec1 = rec1;
    this.rec2 = rec2;
    this.rec3 = rec3;
    this.sReText = sReText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.toolbarAlarm = toolbarAlarm;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards only on request.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The thirteen lookups run in field order. The first one that returns null ends the block with
    // id set to that view's id.
    missingId: {
      id = R.id.degerText;
      TextView degerText = rootView.findViewById(id);
      if (degerText == null) {
        break missingId;
      }

      id = R.id.deleteAll;
      AppCompatButton deleteAll = rootView.findViewById(id);
      if (deleteAll == null) {
        break missingId;
      }

      // The nav_viewFake id is also looked up by the chat and chat-rooms bindings, so each of
      // those layouts must define a BottomNavigationView under it.
      id = R.id.nav_viewFake;
      BottomNavigationView navViewFake = rootView.findViewById(id);
      if (navViewFake == null) {
        break missingId;
      }

      id = R.id.oranText;
      TextView oranText = rootView.findViewById(id);
      if (oranText == null) {
        break missingId;
      }

      id = R.id.rec1;
      CustomRecyclerView rec1 = rootView.findViewById(id);
      if (rec1 == null) {
        break missingId;
      }

      id = R.id.rec2;
      CustomRecyclerView rec2 = rootView.findViewById(id);
      if (rec2 == null) {
        break missingId;
      }

      id = R.id.rec3;
      CustomRecyclerView rec3 = rootView.findViewById(id);
      if (rec3 == null) {
        break missingId;
      }

      id = R.id.süreText;
      TextView sReText = rootView.findViewById(id);
      if (sReText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.toolbarAlarm;
      Toolbar toolbarAlarm = rootView.findViewById(id);
      if (toolbarAlarm == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several parameters share a type, so
      // swapping two would still compile but bind the wrong views.
      return new FragmentAlarmBinding((ConstraintLayout) rootView, degerText, deleteAll,
          navViewFake, oranText, rec1, rec2, rec3, sReText, text1, text2, text3, toolbarAlarm,
          toolbarTitle);
    }
    // This point is reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

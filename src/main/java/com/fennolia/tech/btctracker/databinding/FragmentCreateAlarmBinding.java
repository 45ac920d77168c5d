/*
 * Exposes the views of the create-alarm layout as typed final fields, so calling code reaches each
 * widget without its own findViewById calls. An instance comes from one of the two inflate
 * overloads, which inflate the layout and pass its root to bind, or from calling bind directly on
 * a view tree already inflated from that layout. bind looks up each required view by id in a fixed
 * order. It either builds the object with all of them or throws for the first one that is absent.
 * The fields are final, so one instance stays tied to the one view tree it was built from.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.fennolia.tech.btctracker.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, which leaves the static factories as the only way to create an instance.
 */
public final class FragmentCreateAlarmBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts whatever view it is given to ScrollView, so binding a tree
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TabItem acPrice;

  @NonNull
  public final TabItem acRatio;

  @NonNull
  public final TabItem acTime;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView img1;

  /**
   * Typed as the library's SearchableSpinner, unlike the platform Spinner used by the other
   * spinner fields, so callers get that type's API without a cast.
   */
  @NonNull
  public final SearchableSpinner spinCoin;

  @NonNull
  public final Spinner spinDay;

  @NonNull
  public final Spinner spinHour;

  @NonNull
  public final Spinner spinMark;

  @NonNull
  public final Spinner spinMinute;

  @NonNull
  public final Spinner spinNotifType;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textview10;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final TextView textview9;

  @NonNull
  public final Toolbar toolbarCreateA;

  /**
   * The field name drops the underscore in the resource id toolbarCreateA_title, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final TextView toolbarCreateATitle;

  /**
   * Typed as plain View, so callers get only the base View API for it.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCreateAlarmBinding(@NonNull ScrollView rootView, @NonNull TabItem acPrice,
      @NonNull TabItem acRatio, @NonNull TabItem acTime, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView img1,
      @NonNull SearchableSpinner spinCoin, @NonNull Spinner spinDay, @NonNull Spinner spinHour,
      @NonNull Spinner spinMark, @NonNull Spinner spinMinute, @NonNull Spinner spinNotifType,
      @NonNull TabLayout tabLayout, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textview10, @NonNull TextView textview8,
      @NonNull TextView textview9, @NonNull Toolbar toolbarCreateA,
      @NonNull TextView toolbarCreateATitle, @NonNull View view2, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.acPrice = acPrice;
    this.acRatio = acRatio;
    this.acTime = acTime;
    this.btnSave = btnSave;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.img1 = img1;
    this.spinCoin = spinCoin;
    this.spinDay = spinDay;
    this.spinHour = spinHour;
    this.spinMark = spinMark;
    this.spinMinute = spinMinute;
    this.spinNotifType = spinNotifType;
    this.tabLayout = tabLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textview10 = textview10;
    this.textview8 = textview8;
    this.textview9 = textview9;
    this.toolbarCreateA = toolbarCreateA;
    this.toolbarCreateATitle = toolbarCreateATitle;
    this.view2 = view2;
    this.viewPager = viewPager;
  }

  /**
   * Returns the exact ScrollView that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to build layout params against, and
   * the returned tree is left detached.
   */
  @NonNull
  public static FragmentCreateAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent rather than the
    // inflated root when it is true, and bind needs the root itself; the parent is still passed so
    // layout params are created for it.
    View root = inflater.inflate(R.layout.fragment_create_alarm, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // with false, parent only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception from bind, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks all 24 views in the same order as the fields are declared and stops at the first one
   * that is missing.
   */
  @NonNull
  public static FragmentCreateAlarmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried; it is set before each findViewById so that after a
    // break it still names the view that was absent.
    int id;
    // Labeled block: break missingId skips the constructor call and falls to the error path below,
    // so the success path returns from inside the block and the code after it runs only on
    // failure.
    missingId: {
      // findViewById searches rootView itself and all its descendants, so a view nested anywhere
      // under the ScrollView is found; a view with this id but another class fails with
      // ClassCastException at the assignment instead of yielding null.
      id = R.id.acPrice;
      TabItem acPrice = rootView.findViewById(id);
      if (acPrice == null) {
        break missingId;
      }

      id = R.id.acRatio;
      TabItem acRatio = rootView.findViewById(id);
      if (acRatio == null) {
        break missingId;
      }

      id = R.id.acTime;
      TabItem acTime = rootView.findViewById(id);
      if (acTime == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.spinCoin;
      SearchableSpinner spinCoin = rootView.findViewById(id);
      if (spinCoin == null) {
        break missingId;
      }

      // Example: if the layout lacked spinDay, the eight lookups before it succeed, id is set to
      // R.id.spinDay, findViewById returns null, and control breaks out with id still holding that
      // value.
      id = R.id.spinDay;
      Spinner spinDay = rootView.findViewById(id);
      if (spinDay == null) {
        break missingId;
      }

      id = R.id.spinHour;
      Spinner spinHour = rootView.findViewById(id);
      if (spinHour == null) {
        break missingId;
      }

      id = R.id.spinMark;
      Spinner spinMark = rootView.findViewById(id);
      if (spinMark == null) {
        break missingId;
      }

      id = R.id.spinMinute;
      Spinner spinMinute = rootView.findViewById(id);
      if (spinMinute == null) {
        break missingId;
      }

      id = R.id.spinNotifType;
      Spinner spinNotifType = rootView.findViewById(id);
      if (spinNotifType == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textview10;
      TextView textview10 = rootView.findViewById(id);
      if (textview10 == null) {
        break missingId;
      }

      id = R.id.textview8;
      TextView textview8 = rootView.findViewById(id);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.textview9;
      TextView textview9 = rootView.findViewById(id);
      if (textview9 == null) {
        break missingId;
      }

      id = R.id.toolbarCreateA;
      Toolbar toolbarCreateA = rootView.findViewById(id);
      if (toolbarCreateA == null) {
        break missingId;
      }

      // The resource id contains an underscore while the local and the field use camel case, so
      // renaming either side means changing this line to match the layout.
      id = R.id.toolbarCreateA_title;
      TextView toolbarCreateATitle = rootView.findViewById(id);
      if (toolbarCreateATitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All 24 views are non-null at this point; only the cast of the root can still fail.
      return new FragmentCreateAlarmBinding((ScrollView) rootView, acPrice, acRatio, acTime, btnSave,
          imageView2, imageView3, img1, spinCoin, spinDay, spinHour, spinMark, spinMinute,
          spinNotifType, tabLayout, textView5, textView6, textView7, textview10, textview8,
          textview9, toolbarCreateA, toolbarCreateATitle, view2, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in id/spinDay
    // for the example above, so the message names the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so code that catches a layout mismatch has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

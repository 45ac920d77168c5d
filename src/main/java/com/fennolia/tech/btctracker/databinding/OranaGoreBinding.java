/*
 * Binds the orana_gore screen, a ScrollView holding an EditText, three image views, a button, four
 * spinners, a TabLayout, six text views and a Toolbar. Either inflate overload inflates the layout
 * detached, attaches it only when attachToParent is true, and hands the root to bind. bind
 * resolves all 17 children by id in a fixed order and builds the holder only when every lookup
 * succeeded. The first id not found is turned into its resource name for a NullPointerException.
 * The holder exposes each child as a final public field and the ScrollView through getRoot.
 */
package com.fennolia.tech.btctracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.fennolia.tech.btctracker.R;

public final class OranaGoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only editable input on this layout; the other fields are display, selection or navigation
   * views.
   */
  @NonNull
  public final EditText edtRatio;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final AppCompatButton loginVol2;

  /**
   * The four spinners are distinct views with their own ids; each is looked up separately and each
   * must be present.
   */
  @NonNull
  public final Spinner spinCoin;

  @NonNull
  public final Spinner spinHour;

  @NonNull
  public final Spinner spinMark;

  @NonNull
  public final Spinner spinNotifType;

  /**
   * TabLayout comes from the Material components library, so the layout must use that class for
   * this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * textView8 and textview8 differ only in letter case; they map to two separate ids, and both
   * must exist in the layout.
   */
  @NonNull
  public final TextView textView8;

  /**
   * Bound from R.id.textview8, the lower-case id, not the same view as textView8 above.
   */
  @NonNull
  public final TextView textview8;

  @NonNull
  public final Toolbar toolbarDeger;

  /**
   * Bound from the id toolbar_title; the underscore form of the id becomes the camel-case field
   * name.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Arguments arrive in the same order as the lookups in bind, and each is stored unchanged in its
   * final field.
   */
  private OranaGoreBinding(@NonNull ScrollView rootView, @NonNull EditText edtRatio,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView img1,
      @NonNull AppCompatButton loginVol2, @NonNull Spinner spinCoin, @NonNull Spinner spinHour,
      @NonNull Spinner spinMark, @NonNull Spinner spinNotifType, @NonNull TabLayout tabLayout,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textview8, @NonNull Toolbar toolbarDeger,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.edtRatio = edtRatio;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.img1 = img1;
    this.loginVol2 = loginVol2;
    this.spinCoin = spinCoin;
    this.spinHour = spinHour;
    this.spinMark = spinMark;
    this.spinNotifType = spinNotifType;
    this.tabLayout = tabLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textview8 = textview8;
    this.toolbarDeger = toolbarDeger;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OranaGoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OranaGoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the returned view is the ScrollView itself, which bind needs as its search root
    // and as the object it casts.
    View root = inflater.inflate(R.layout.orana_gore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OranaGoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the first view
    // not found; for example, a layout lacking only spinHour reports spinHour even if later ids
    // are also missing.
    missingId: {
      id = R.id.edtRatio;
      EditText edtRatio = rootView.findViewById(id);
      if (edtRatio == null) {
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

      id = R.id.loginVol2;
      AppCompatButton loginVol2 = rootView.findViewById(id);
      if (loginVol2 == null) {
        break missingId;
      }

      id = R.id.spinCoin;
      Spinner spinCoin = rootView.findViewById(id);
      if (spinCoin == null) {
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

      id = R.id.spinNotifType;
      Spinner spinNotifType = rootView.findViewById(id);
      if (spinNotifType == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Because findViewById is generic, the cast to TabLayout is checked at this assignment, not
      // inside the lookup.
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

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // Looked up separately from R.id.textView8; if the layout has just one of the two ids, this
      // step or the one above breaks out.
      id = R.id.textview8;
      TextView textview8 = rootView.findViewById(id);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.toolbarDeger;
      Toolbar toolbarDeger = rootView.findViewById(id);
      if (toolbarDeger == null) {
        break missingId;
      }

      // The id name here uses an underscore, so any error message shows toolbar_title, not
      // toolbarTitle.
      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView; all 17 views found
      // above are passed in lookup order.
      return new OranaGoreBinding((ScrollView) rootView, edtRatio, imageView2, imageView3, img1,
          loginVol2, spinCoin, spinHour, spinMark, spinNotifType, tabLayout, textView5, textView6,
          textView7, textView8, textview8, toolbarDeger, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_degere_gore layout to typed final fields, which callers use
 * instead of repeated findViewById calls. The inflate overloads inflate the layout and delegate to
 * bind; bind can also be called directly on a view tree inflated from the same layout. bind
 * fetches 21 views in declaration order and constructs the object only when every one is found,
 * otherwise it throws naming the first id it could not find. Each instance belongs to the one view
 * tree it was bound to.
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

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.fennolia.tech.btctracker.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The constructor is private, so the static inflate and bind methods are the only way to obtain an
 * instance.
 */
public final class FragmentDegereGoreBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to ScrollView, so a root of any other type fails
   * with ClassCastException.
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
  public final AppCompatButton btnDegerSave;

  /**
   * The only EditText here, typed as EditText so callers can read and set its text without a cast.
   */
  @NonNull
  public final EditText edtPrice;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView img1;

  /**
   * Uses the library's SearchableSpinner type while the other three spinners are platform Spinner
   * instances.
   */
  @NonNull
  public final SearchableSpinner spinCoinDeger;

  @NonNull
  public final Spinner spinMarkDeger;

  @NonNull
  public final Spinner spinNotifDeger;

  @NonNull
  public final Spinner spinTrackTypeDeger;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final TextView textview9;

  @NonNull
  public final Toolbar toolbarDeger;

  /**
   * The layout id is toolbar_title with an underscore; the field is its camel-case form.
   */
  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, after it has confirmed all 21 views are non-null.
   */
  private FragmentDegereGoreBinding(@NonNull ScrollView rootView, @NonNull TabItem acPrice,
      @NonNull TabItem acRatio, @NonNull TabItem acTime, @NonNull AppCompatButton btnDegerSave,
      @NonNull EditText edtPrice, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView img1, @NonNull SearchableSpinner spinCoinDeger,
      @NonNull Spinner spinMarkDeger, @NonNull Spinner spinNotifDeger,
      @NonNull Spinner spinTrackTypeDeger, @NonNull TabLayout tabLayout,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textview8, @NonNull TextView textview9, @NonNull Toolbar toolbarDeger,
      @NonNull TextView toolbarTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.acPrice = acPrice;
    this.acRatio = acRatio;
    this.acTime = acTime;
    this.btnDegerSave = btnDegerSave;
    this.edtPrice = edtPrice;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.img1 = img1;
    this.spinCoinDeger = spinCoinDeger;
    this.spinMarkDeger = spinMarkDeger;
    this.spinNotifDeger = spinNotifDeger;
    this.spinTrackTypeDeger = spinTrackTypeDeger;
    this.tabLayout = tabLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textview8 = textview8;
    this.textview9 = textview9;
    this.toolbarDeger = toolbarDeger;
    this.toolbarTitle = toolbarTitle;
    this.view2 = view2;
  }

  /**
   * Hands back the ScrollView captured in bind, with its concrete type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentDegereGoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDegereGoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // which is what bind must receive; parent is passed only to create matching layout params.
    View root = inflater.inflate(R.layout.fragment_degere_gore, parent, false);
    // Attaching after inflation needs a non-null parent; a null parent with attachToParent true
    // makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in turn and ends at the first one that is absent.
   */
  @NonNull
  public static FragmentDegereGoreBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can report which id was missing.
    int id;
    // A break from this block jumps past the return to the code that builds the error message.
    missingId: {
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

      id = R.id.btnDegerSave;
      AppCompatButton btnDegerSave = rootView.findViewById(id);
      if (btnDegerSave == null) {
        break missingId;
      }

      // Example: if edtPrice were absent, acPrice, acRatio, acTime and btnDegerSave resolve, id
      // becomes R.id.edtPrice, the lookup returns null and the break leaves id at that value.
      id = R.id.edtPrice;
      EditText edtPrice = rootView.findViewById(id);
      if (edtPrice == null) {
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

      id = R.id.spinCoinDeger;
      SearchableSpinner spinCoinDeger = rootView.findViewById(id);
      if (spinCoinDeger == null) {
        break missingId;
      }

      id = R.id.spinMarkDeger;
      Spinner spinMarkDeger = rootView.findViewById(id);
      if (spinMarkDeger == null) {
        break missingId;
      }

      id = R.id.spinNotifDeger;
      Spinner spinNotifDeger = rootView.findViewById(id);
      if (spinNotifDeger == null) {
        break missingId;
      }

      id = R.id.spinTrackTypeDeger;
      Spinner spinTrackTypeDeger = rootView.findViewById(id);
      if (spinTrackTypeDeger == null) {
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

      id = R.id.toolbarDeger;
      Toolbar toolbarDeger = rootView.findViewById(id);
      if (toolbarDeger == null) {
        break missingId;
      }

      // Maps the underscored id toolbar_title to toolbarTitle; the layout and this line must
      // change together.
      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views; the root cast is the last step that can
      // fail.
      return new FragmentDegereGoreBinding((ScrollView) rootView, acPrice, acRatio, acTime,
          btnDegerSave, edtPrice, imageView2, imageView3, img1, spinCoinDeger, spinMarkDeger,
          spinNotifDeger, spinTrackTypeDeger, tabLayout, textView5, textView6, textView7, textview8,
          textview9, toolbarDeger, toolbarTitle, view2);
    }
    // Turns the int id into its package:type/entry name, for example ending in id/edtPrice, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, which is the type a caller must catch to handle a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the activity_pdam layout, so callers need no
 * per-view findViewById calls. Control runs from inflate into bind: inflate builds the tree from
 * R.layout.activity_pdam and may add it to a parent. bind then looks up each required id beneath
 * the root, passes the view with id include to InfoTagihanPdamBinding.bind, and hands every result
 * to the private constructor. An instance exists only after every looked-up view was found
 * non-null; otherwise bind ends in a NullPointerException and no binding is returned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.sydavex.BissSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityPdamBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires; it is
   * typed RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton adminSet;

  @NonNull
  public final MaterialCardView area;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final TextView harga;

  /**
   * Holds the nested binding built from the view with id include, so views inside that included
   * part are reached through this object rather than as fields here.
   */
  @NonNull
  public final InfoTagihanPdamBinding include;

  @NonNull
  public final ScrollView info;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final BissSpinner spnPdam;

  @NonNull
  public final BissSpinner spnPdam2;

  @NonNull
  public final TextView th;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tujCounter;

  @NonNull
  public final MaterialAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvTujuan;

  @NonNull
  public final MaterialCardView wilayah;

  /**
   * Private, so instances come only from bind, which has already null-checked each view it passes;
   * the constructor only stores them.
   */
  private ActivityPdamBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull MaterialCardView area,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull CardView cvTuj, @NonNull TextView harga,
      @NonNull InfoTagihanPdamBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull BissSpinner spnPdam, @NonNull BissSpinner spnPdam2,
      @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull MaterialAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull MaterialCardView wilayah) {
    this.rootView = rootView;
    this.adminSet = adminSet;
    this.area = area;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.harga = harga;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.remark = remark;
    this.scan = scan;
    this.spnPdam = spnPdam;
    this.spnPdam2 = spnPdam2;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.wilayah = wilayah;
  }

  /**
   * Returns the outermost view of the inflated layout, the one a caller shows or attaches; every
   * other field lies beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout is inflated detached, so layout_ attributes on its root element
   * that need a parent to be resolved are dropped.
   */
  @NonNull
  public static ActivityPdamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build the root's layout params
    // while the call still returns the inflated layout; with true, LayoutInflater would return the
    // parent instead. The root is therefore added by hand below.
    View root = inflater.inflate(R.layout.activity_pdam, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order and only then builds the binding.
   * rootView must be the root of this layout and a RelativeLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityPdamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was absent. For
      // example, if beli is missing, admin_set, area and back are found first, id becomes
      // R.id.beli, and the error names beli.
      id = R.id.admin_set;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      FloatingActionButton adminSet = ViewBindings.findChildViewById(rootView, id);
      if (adminSet == null) {
        break missingId;
      }

      id = R.id.area;
      MaterialCardView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cekLay;
      RelativeLayout cekLay = ViewBindings.findChildViewById(rootView, id);
      if (cekLay == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.cv_tuj;
      CardView cvTuj = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because the nested binding resolves its inner types, and it is
      // null-checked here before being passed on.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding runs its own lookups inside the included view; the include field keeps
      // its result, not the raw view.
      InfoTagihanPdamBinding binding_include = InfoTagihanPdamBinding.bind(include);

      id = R.id.info;
      ScrollView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.spn_pdam;
      BissSpinner spnPdam = ViewBindings.findChildViewById(rootView, id);
      if (spnPdam == null) {
        break missingId;
      }

      id = R.id.spn_pdam2;
      BissSpinner spnPdam2 = ViewBindings.findChildViewById(rootView, id);
      if (spnPdam2 == null) {
        break missingId;
      }

      id = R.id.th;
      TextView th = ViewBindings.findChildViewById(rootView, id);
      if (th == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.tuj_counter;
      TextView tujCounter = ViewBindings.findChildViewById(rootView, id);
      if (tujCounter == null) {
        break missingId;
      }

      id = R.id.tujuan;
      MaterialAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      id = R.id.tv_tujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      id = R.id.wilayah;
      MaterialCardView wilayah = ViewBindings.findChildViewById(rootView, id);
      if (wilayah == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast assumes that the root
      // element of the layout is a RelativeLayout.
      return new ActivityPdamBinding((RelativeLayout) rootView, adminSet, area, back, beli,
          bottomSheet, cekLay, contact, cvTuj, harga, binding_include, info, ivBackground, ll,
          remark, scan, spnPdam, spnPdam2, th, title, tittle2, tujCounter, tujuan, tujuanLay,
          tvTujuan, wilayah);
    }
    // The label and this local variable can both be named missingId because Java keeps labels in a
    // separate namespace. getResourceName yields a package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/beli.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so it surfaces at the inflate or bind call without any throws clause on
    // either method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

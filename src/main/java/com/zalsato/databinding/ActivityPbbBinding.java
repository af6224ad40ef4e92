/*
 * Binds the activity_pbb layout to typed fields so callers reach its views directly. Either
 * inflate method creates the layout and hands its root to bind. bind looks up 25 ids under that
 * root in declaration order, then either builds the binding through the private constructor or
 * throws, naming the first id it did not find. The include id is bound a second time through
 * InfoTagihanPbbBinding, and that nested binding, not a View, is stored in the include field. bind
 * casts the root to RelativeLayout, so the layout must have one at its top.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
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
import com.google.android.material.textfield.TextInputLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

/**
 * bind is the only place that creates an instance, so each public field of a returned binding
 * points at a view that was present in the layout.
 */
public final class ActivityPbbBinding implements ViewBinding {
  /**
   * Top of the inflated tree, private here and exposed through getRoot; declared as RelativeLayout
   * because bind casts the root to that type.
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
   * A nested binding for the included subtree; the views inside it are read through this object's
   * fields rather than looked up again.
   */
  @NonNull
  public final InfoTagihanPbbBinding include;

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

  /**
   * The two BissSpinner fields are told apart only by id, spn_pbb here and spn_pbb2 below;
   * swapping those ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final BissSpinner spnPbb;

  @NonNull
  public final BissSpinner spnPbb2;

  @NonNull
  public final TextView th;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tujCounter;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvTujuan;

  /**
   * area and wilayah share the MaterialCardView type and are likewise matched only by their ids.
   */
  @NonNull
  public final MaterialCardView wilayah;

  /**
   * Copies each argument into its field without checks; bind has already ensured none of them is
   * null.
   */
  private ActivityPbbBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull MaterialCardView area,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull CardView cvTuj, @NonNull TextView harga,
      @NonNull InfoTagihanPbbBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull BissSpinner spnPbb, @NonNull BissSpinner spnPbb2,
      @NonNull TextView th, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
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
    this.spnPbb = spnPbb;
    this.spnPbb2 = spnPbb2;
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
   * Returns the root with its concrete RelativeLayout type instead of the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPbbBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived and nothing is attached, so attachToParent
    // must be false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPbbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own top view; a non-null
    // parent is still used to create its layout params.
    View root = inflater.inflate(R.layout.activity_pbb, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure leaves the new view already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPbbBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups follow declaration order, so with several views missing only the earliest is named.
    // For example, with both area and wilayah absent, id holds R.id.area and the later checks
    // never run.
    missingId: {
      id = R.id.admin_set;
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
      // Only this subtree's root is fetched here; a missing include exits the block before any
      // nested binding is attempted.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Passes include as the root for InfoTagihanPbbBinding.bind, so that binding searches only
      // inside the included subtree.
      InfoTagihanPbbBinding binding_include = InfoTagihanPbbBinding.bind(include);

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

      // spn_pbb is checked before spn_pbb2, so if both are absent the error names spn_pbb.
      id = R.id.spn_pbb;
      BissSpinner spnPbb = ViewBindings.findChildViewById(rootView, id);
      if (spnPbb == null) {
        break missingId;
      }

      id = R.id.spn_pbb2;
      BissSpinner spnPbb2 = ViewBindings.findChildViewById(rootView, id);
      if (spnPbb2 == null) {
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
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only once all 25 lookups have succeeded. The RelativeLayout cast can still fail
      // with ClassCastException if the layout's top view is some other type.
      return new ActivityPbbBinding((RelativeLayout) rootView, adminSet, area, back, beli,
          bottomSheet, cekLay, contact, cvTuj, harga, binding_include, info, ivBackground, ll,
          remark, scan, spnPbb, spnPbb2, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan,
          wilayah);
    }
    // getResourceName yields "package:type/entry". For example, a missing wilayah gives "Missing
    // required view with ID: com.zalsato:id/wilayah".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field can ever reach a caller; the message uses
    // the resource name so the missing view can be identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

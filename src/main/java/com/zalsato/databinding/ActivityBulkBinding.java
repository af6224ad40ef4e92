/*
 * Holds typed references to the views of the activity_bulk layout, including a nested binding for
 * the layout included under the id include. The inflate methods create the layout and pass its
 * root to bind; bind can also be used on a root inflated elsewhere. bind looks up each view by id
 * in declaration order, builds the nested binding as soon as the include view is found, and only
 * then continues with the remaining lookups. Any lookup that returns null ends binding with a
 * NullPointerException naming the missing id, so no object is returned with a missing view.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityBulkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final MaterialButton cek;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final TextView harga;

  @NonNull
  public final InfoTagihanBulkBinding include;

  @NonNull
  public final ScrollView info;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatAutoCompleteTextView qty;

  @NonNull
  public final TextInputLayout qtyLay;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final PowerSpinnerView spBulk;

  @NonNull
  public final RelativeLayout spBulkLay;

  @NonNull
  public final PowerSpinnerView spBulkSub;

  @NonNull
  public final MaterialCardView spBulkSubCc;

  @NonNull
  public final TextView terbilang;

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

  /**
   * Private, so instances come only from bind, which hands over the found views and the nested
   * binding in the same order as the fields; the constructor stores them without further checks.
   */
  private ActivityBulkBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet, @NonNull MaterialButton cek,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull TextView harga, @NonNull InfoTagihanBulkBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll,
      @NonNull AppCompatAutoCompleteTextView qty, @NonNull TextInputLayout qtyLay,
      @NonNull TextView remark, @NonNull ImageButton scan, @NonNull PowerSpinnerView spBulk,
      @NonNull RelativeLayout spBulkLay, @NonNull PowerSpinnerView spBulkSub,
      @NonNull MaterialCardView spBulkSubCc, @NonNull TextView terbilang, @NonNull TextView th,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cek = cek;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.harga = harga;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.qty = qty;
    this.qtyLay = qtyLay;
    this.remark = remark;
    this.scan = scan;
    this.spBulk = spBulk;
    this.spBulkLay = spBulkLay;
    this.spBulkSub = spBulkSub;
    this.spBulkSubCc = spBulkSubCc;
    this.terbilang = terbilang;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, already cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root instead of parent;
    // parent, when given, still lets the inflater create LayoutParams for that container type.
    View root = inflater.inflate(R.layout.activity_bulk, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBulkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and the first null stops the rest, so with both qty and tujuan
    // absent only qty is named.
    missingId: {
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

      id = R.id.cek;
      MaterialButton cek = ViewBindings.findChildViewById(rootView, id);
      if (cek == null) {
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
      // Fetched as a plain View, since only InfoTagihanBulkBinding.bind, given this view, produces
      // the typed object stored in the include field.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Because this runs before the info lookup, any exception from the nested bind is raised
      // before later ids are checked.
      InfoTagihanBulkBinding binding_include = InfoTagihanBulkBinding.bind(include);

      // From here id again tracks the outer lookups; the nested bind cannot change this local
      // variable.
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

      id = R.id.qty;
      AppCompatAutoCompleteTextView qty = ViewBindings.findChildViewById(rootView, id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.qty_lay;
      TextInputLayout qtyLay = ViewBindings.findChildViewById(rootView, id);
      if (qtyLay == null) {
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

      id = R.id.sp_bulk;
      PowerSpinnerView spBulk = ViewBindings.findChildViewById(rootView, id);
      if (spBulk == null) {
        break missingId;
      }

      id = R.id.sp_bulk_lay;
      RelativeLayout spBulkLay = ViewBindings.findChildViewById(rootView, id);
      if (spBulkLay == null) {
        break missingId;
      }

      id = R.id.sp_bulk_sub;
      PowerSpinnerView spBulkSub = ViewBindings.findChildViewById(rootView, id);
      if (spBulkSub == null) {
        break missingId;
      }

      id = R.id.sp_bulk_sub_cc;
      MaterialCardView spBulkSubCc = ViewBindings.findChildViewById(rootView, id);
      if (spBulkSubCc == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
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

      // tujuan_lay is the last view checked; once it is found, control falls through to the
      // constructor call.
      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast to RelativeLayout comes last, so a
      // root of another type throws ClassCastException rather than the missing-view exception.
      return new ActivityBulkBinding((RelativeLayout) rootView, back, beli, bottomSheet, cek, cekLay,
          contact, cvTuj, harga, binding_include, info, ivBackground, ll, qty, qtyLay, remark, scan,
          spBulk, spBulkLay, spBulkSub, spBulkSubCc, terbilang, th, title, tittle2, tujCounter,
          tujuan, tujuanLay);
    }
    // Converts the id to its resource name, e.g. "com.zalsato:id/qty_lay", so the message names
    // the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // id is definitely assigned here, since every break follows an assignment, and the exception
    // also leaves both inflate methods, so no partly built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

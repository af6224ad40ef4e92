/*
 * Holds direct references to the views of the activity_bpjs layout, built by inflate and filled by
 * bind. bind resolves every required child by id in a fixed order. One child is an included
 * layout: bind finds it as a plain View and wraps it with InfoTagihanBpjsBinding.bind, so the
 * include field is a nested binding, not a view. The first child that cannot be found ends the
 * lookups, and its resource name is reported in a NullPointerException. The root must be a
 * RelativeLayout for the final cast to succeed.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityBpjsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once from the value bind found, so a binding never
   * changes which views it points at.
   */
  @NonNull
  public final FloatingActionButton adminSet;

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
  public final CardView cvTujuan;

  @NonNull
  public final TextView harga;

  @NonNull
  public final InfoTagihanBpjsBinding include;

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
  public final PowerSpinnerView spBpjs;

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

  private ActivityBpjsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTujuan,
      @NonNull TextView harga, @NonNull InfoTagihanBpjsBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull PowerSpinnerView spBpjs, @NonNull TextView th,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan) {
    // Assignments copy references only; no view is configured or styled here.
    this.rootView = rootView;
    this.adminSet = adminSet;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTujuan = cvTujuan;
    this.harga = harga;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.remark = remark;
    this.scan = scan;
    this.spBpjs = spBpjs;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBpjsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBpjsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent can supply layout params while attachment is decided
    // below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bpjs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every id lookup on the tree just inflated.
    return bind(root);
  }

  @NonNull
  public static ActivityBpjsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id that was not
    // found.
    int id;
    // Lookups run in field order; any null breaks out of this block and skips the rest, and only a
    // full set of 22 children reaches the return.
    missingId: {
      id = R.id.admin_set;
      FloatingActionButton adminSet = ViewBindings.findChildViewById(rootView, id);
      if (adminSet == null) {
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

      id = R.id.cv_tujuan;
      CardView cvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (cvTujuan == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // resolved by the nested binding.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This runs mid-sequence, before info and the later children are checked, and any exception
      // thrown inside this call propagates directly instead of taking the missing-id path below.
      InfoTagihanBpjsBinding binding_include = InfoTagihanBpjsBinding.bind(include);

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

      id = R.id.sp_bpjs;
      PowerSpinnerView spBpjs = ViewBindings.findChildViewById(rootView, id);
      if (spBpjs == null) {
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

      // The cast throws ClassCastException when the root is not a RelativeLayout; binding_include
      // is stored in the include field.
      return new ActivityBpjsBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cekLay, contact, cvTujuan, harga, binding_include, info, ivBackground, ll, remark, scan,
          spBpjs, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // Only reached by a break. For example, if cv_tujuan is missing, id equals R.id.cv_tujuan,
    // getResourceName returns its full package-qualified name, and the message appends it. harga
    // and every later child are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

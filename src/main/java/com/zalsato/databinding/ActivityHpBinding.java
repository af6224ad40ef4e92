/*
 * Holds typed references to the views of the activity_hp layout: twenty-one direct views plus a
 * nested InfoTagihanHpBinding for an included sub-layout. inflate creates the tree detached,
 * optionally adds its root to a parent, and hands the root to bind. bind checks each required id
 * in a fixed order and builds the object only when all are found. The include id is resolved first
 * as a plain view and then bound by the nested class, so the include field exposes another binding
 * object rather than a view. Any missing required view ends in an exception instead of a partly
 * filled object.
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

public final class ActivityHpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final CardView cvTuj;

  @NonNull
  public final TextView harga;

  /**
   * A binding object, not a view; it is built by passing the view found under the include id to
   * InfoTagihanHpBinding.bind.
   */
  @NonNull
  public final InfoTagihanHpBinding include;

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
  public final PowerSpinnerView spHp;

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
   * Only bind calls this, so the include argument is always a binding created from a view that was
   * found.
   */
  private ActivityHpBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull TextView harga, @NonNull InfoTagihanHpBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull PowerSpinnerView spHp, @NonNull TextView th,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.adminSet = adminSet;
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
    this.spHp = spHp;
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
    // Returns the RelativeLayout that bind received and cast; no lookup is repeated.
    return rootView;
  }

  @NonNull
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container; the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is asked for, since inflating with true would return the
    // parent, not the layout root that bind needs. The parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_hp, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found under rootView, and
   * ClassCastException when a found view or the root has a type other than the one declared.
   */
  @NonNull
  public static ActivityHpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block; since success returns inside it, reaching the
    // lines after it means id holds the failing id.
    missingId: {
      // adminSet is checked first, so its absence is reported before any other missing view.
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
      // Looked up as a plain View because its concrete type is not needed here.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Whatever InfoTagihanHpBinding.bind throws is not caught, so a failure inside the included
      // layout leaves this method directly instead of through the message below. It also happens
      // before info and the later ids are checked.
      InfoTagihanHpBinding binding_include = InfoTagihanHpBinding.bind(include);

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

      id = R.id.sp_hp;
      PowerSpinnerView spHp = ViewBindings.findChildViewById(rootView, id);
      if (spHp == null) {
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

      // binding_include fills the include parameter. The argument order must match the
      // constructor, whose several TextView parameters would accept a swapped view without
      // complaint.
      return new ActivityHpBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cekLay, contact, cvTuj, harga, binding_include, info, ivBackground, ll, remark, scan,
          spHp, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // Resolves the failing id to its package:id/entry name for the message; for example, the name
    // for tv_tujuan when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_telkom layout through twenty-two fields. One of
 * those fields is not a view but a binding for an included sub-layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by ID in a fixed
 * order and builds the nested binding from the included view as soon as that view is found. Only
 * after every lookup succeeds does it call the private constructor. A missing view ends the search
 * with a NullPointerException that names it, so callers get either a complete object or an
 * exception.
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

/**
 * ViewBinding requires only getRoot. The rest of the class is three static factories and the final
 * fields they fill.
 */
public final class ActivityTelkomBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot with its concrete RelativeLayout type.
   */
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
  public final CardView cvTujuan;

  @NonNull
  public final TextView harga;

  /**
   * Not a View. This is the binding that InfoTagihanTelkomBinding.bind builds from the view with
   * ID include.
   */
  @NonNull
  public final InfoTagihanTelkomBinding include;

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
  public final PowerSpinnerView spTelkom;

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
   * Takes the nested binding rather than the raw included view. Only bind calls it, after every
   * lookup has succeeded.
   */
  private ActivityTelkomBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTujuan,
      @NonNull TextView harga, @NonNull InfoTagihanTelkomBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull PowerSpinnerView spTelkom, @NonNull TextView th,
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
    this.cvTujuan = cvTujuan;
    this.harga = harga;
    this.include = include;
    this.info = info;
    this.ivBackground = ivBackground;
    this.ll = ll;
    this.remark = remark;
    this.scan = scan;
    this.spTelkom = spTelkom;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
  }

  /**
   * Returns the view given to bind, already cast during construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelkomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelkomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's root, which is what
    // bind needs. A parent given here only supplies LayoutParams. When attachToParent is true,
    // addView attaches the root, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_telkom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelkomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path. Because id is
    // assigned before each lookup, after a break it names the first view missing in this order.
    missingId: {
      id = R.id.admin_set;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with a matching ID but an unrelated class throws ClassCastException here instead of
      // taking the break.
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
      // Fetched as a plain View, so no cast to a specific widget type happens at this step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view is bound right away, before the remaining lookups run. If this call
      // throws, the exception leaves bind at once without going through the missingId path, even
      // though later views have not been checked yet.
      InfoTagihanTelkomBinding binding_include = InfoTagihanTelkomBinding.bind(include);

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

      id = R.id.sp_telkom;
      // A third-party widget class. It goes through the same generic lookup and cast as the
      // platform views.
      PowerSpinnerView spTelkom = ViewBindings.findChildViewById(rootView, id);
      if (spTelkom == null) {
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

      // binding_include fills the include slot. The view passed to bind must be a RelativeLayout,
      // or this cast throws ClassCastException after all the lookups have passed.
      return new ActivityTelkomBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cekLay, contact, cvTujuan, harga, binding_include, info, ivBackground, ll, remark, scan,
          spTelkom, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // Reached only through a break. It converts the numeric ID to a resource name, such as
    // "com.zalsato:id/sp_telkom", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise made by bind and by both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_pgn layout to typed, final fields in the same way: inflate
 * builds the tree from R.layout.activity_pgn, and bind finds each required id beneath the root.
 * Compared with the layout bound by ActivityPdamBinding, this one has no area or wilayah views. It
 * has a single PowerSpinnerView instead of two spinners, and its tujuan field is an
 * AppCompatAutoCompleteTextView. The view with id include is wrapped by
 * InfoTagihanPgnBinding.bind, and the private constructor receives every result. A missing id
 * stops the lookup and ends in a NullPointerException.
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

public final class ActivityPgnBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; its RelativeLayout type matches the cast bind applies to
   * the root it is given.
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
  public final CardView cvTuj;

  @NonNull
  public final TextView harga;

  /**
   * Nested binding for the view with id include; the views inside that include are reached through
   * it rather than through fields of this class.
   */
  @NonNull
  public final InfoTagihanPgnBinding include;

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
  public final PowerSpinnerView spPgn;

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
   * Only bind calls this, after each view argument has passed its null check, so the fields are
   * assigned exactly once with found views.
   */
  private ActivityPgnBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton adminSet, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull TextView harga, @NonNull InfoTagihanPgnBinding include, @NonNull ScrollView info,
      @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
      @NonNull ImageButton scan, @NonNull PowerSpinnerView spPgn, @NonNull TextView th,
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
    this.spPgn = spPgn;
    this.th = th;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
  }

  /**
   * Gives callers the inflated root, above every field, to display or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so root layout_ attributes that need a parent are
   * not applied.
   */
  @NonNull
  public static ActivityPgnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPgnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false means the root gets layout params from that parent,
    // yet the inflated view itself comes back rather than the parent.
    View root = inflater.inflate(R.layout.activity_pgn, parent, false);
    // Attaching is done by hand, which needs parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of activity_pgn and a RelativeLayout. The first id not found
   * stops the lookups, and the views already found are discarded.
   */
  @NonNull
  public static ActivityPgnBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // Setting id before each lookup leaves it naming the failed view after a break. For example,
      // if contact is absent, admin_set, back, beli, bottom_sheet and cekLay are found, then id is
      // R.id.contact and the error names contact.
      id = R.id.admin_set;
      // Returns null when no view below rootView carries this id; rootView itself is not matched.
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

      // Taken as a plain View and checked for null here; typing its contents is left to the nested
      // binding.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding performs its own lookups within the included view.
      InfoTagihanPgnBinding binding_include = InfoTagihanPgnBinding.bind(include);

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

      // The single spinner of this layout, typed as PowerSpinnerView.
      id = R.id.sp_pgn;
      PowerSpinnerView spPgn = ViewBindings.findChildViewById(rootView, id);
      if (spPgn == null) {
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

      // Only reachable when all the lookups succeeded; the cast assumes the layout's root element
      // is a RelativeLayout.
      return new ActivityPgnBinding((RelativeLayout) rootView, adminSet, back, beli, bottomSheet,
          cekLay, contact, cvTuj, harga, binding_include, info, ivBackground, ll, remark, scan,
          spPgn, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // The local name does not clash with the block label of the same name. The resource name has
    // the form package:type/entry, for example <package>:id/contact.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither inflate nor bind has to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

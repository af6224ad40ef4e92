/*
 * Binds the activity_only layout, a RelativeLayout root with 23 children including a product
 * RecyclerView, a PowerSpinnerView, an autocomplete text field inside a TextInputLayout, buttons,
 * image buttons and price TextViews, to typed public fields. The inflate overloads create the tree
 * from that layout and pass its root to bind. bind can also wrap a tree that was inflated
 * elsewhere. It looks children up in a fixed order and stops at the first missing id with a
 * NullPointerException that names it. Since the constructor is private and is called only after
 * every lookup succeeds, each field of an instance refers to a live, non-null view.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityOnlyBinding implements ViewBinding {
  /**
   * The inflated root, returned through getRoot; all 23 child fields are found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  /**
   * Typed as RelativeLayout like the root, but a separate child found by the bottom_sheet id.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Holds a RelativeLayout view found by the list id, not a collection.
   */
  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final LinearLayout ll;

  /**
   * A third-party spinner view, looked up by id like the platform widgets.
   */
  @NonNull
  public final PowerSpinnerView onlySwitch;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton scan;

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
   * Takes the root plus 23 children in the order bind finds them; being private, it cannot be used
   * to build a partial binding.
   */
  private ActivityOnlyBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull AppCompatImageView icon,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull PowerSpinnerView onlySwitch, @NonNull RecyclerView produkRv,
      @NonNull TextView remark, @NonNull ImageButton scan, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icon = icon;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.onlySwitch = onlySwitch;
    this.produkRv = produkRv;
    this.remark = remark;
    this.scan = scan;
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
  public static ActivityOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so parent, if any, only supplies layout parameters; attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view. Lookups stop
    // at the first failure. For example, if back, beli and bottom_sheet resolve but cekLay does
    // not, the block exits with id equal to R.id.cekLay, and the 19 later lookups never run.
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

      id = R.id.grid_change;
      FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
      if (gridChange == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      TextView hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.only_switch;
      // findChildViewById is generic, so if the view under only_switch is not a PowerSpinnerView,
      // the cast fails here with ClassCastException rather than reaching the null check.
      PowerSpinnerView onlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlySwitch == null) {
        break missingId;
      }

      id = R.id.produk_rv;
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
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
      // Like every lookup here, the view is only checked for null; its declared type is enforced
      // by the cast at assignment.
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

      // Runs only when all 23 lookups succeed; the root cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new ActivityOnlyBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, cvTuj, gridChange, harga, hargaJual, icon, ivBackground, list, ll, onlySwitch,
          produkRv, remark, scan, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // Maps the failed numeric id to its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_digimax layout to typed fields so callers reach its views without doing their
 * own lookups. Both inflate overloads turn the layout resource into a view tree and hand its root
 * to bind. bind finds every required descendant by ID and stops at the first one that is absent,
 * throwing with that view's resource name; otherwise it passes all of them to the private
 * constructor. Every field is final and set once, so if a layout change drops or retypes a view,
 * bind fails at once rather than when the field is later used.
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

public final class ActivityDigimaxBinding implements ViewBinding {
  /**
   * Root of the bound tree. This is the same object bind received, cast to RelativeLayout, and
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final PowerSpinnerView digiSwitch;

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

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final LinearLayout ll;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself just stores the references and checks nothing.
   */
  private ActivityDigimaxBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull CardView cvTuj, @NonNull PowerSpinnerView digiSwitch,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull AppCompatImageView icon,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull RecyclerView produkRv, @NonNull TextView remark, @NonNull ImageButton scan,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.digiSwitch = digiSwitch;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icon = icon;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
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

  /**
   * Declares RelativeLayout instead of View, narrowing the ViewBinding signature so callers can
   * use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityDigimaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachment is wanted. Passing parent still lets
   * LayoutInflater build the root's layout params from the parent's type, and the explicit addView
   * then attaches the root exactly once. Because addView is called on parent directly,
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityDigimaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_digimax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a required view is missing, the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Returns a binding only if all 23 required views are found, checking them one after another in
   * a fixed order.
   */
  @NonNull
  public static ActivityDigimaxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup skip the return with a single break. id is assigned
    // before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // local's declared type, so a view with this ID but a different class fails with
      // ClassCastException instead of yielding null.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        // Lookups stop at the first null, so only one missing ID is ever reported. If both back
        // and beli were absent, the message would name back, because back is checked first.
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

      id = R.id.digi_switch;
      PowerSpinnerView digiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (digiSwitch == null) {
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

      // The cast assumes the layout's top element is a RelativeLayout. A root of any other class
      // throws ClassCastException here, and only after every lookup has succeeded.
      return new ActivityDigimaxBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, cvTuj, digiSwitch, gridChange, harga, hargaJual, icon, ivBackground, list, ll,
          produkRv, remark, scan, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing beli
    // gives a message ending in id/beli rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_wallet layout, so callers can reach them
 * without their own id lookups. Either inflate method builds the layout and hands its root to
 * bind, and bind can also be called on a view inflated elsewhere. bind finds each required child
 * by id and then passes them all to the private constructor, which stores them in final fields.
 * The root must be a RelativeLayout that holds all 22 children, or bind throws. The binding keeps
 * no other state, and its references never change after construction.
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

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * The view bind was given, kept private and handed out only through getRoot.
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

  @NonNull
  public final PowerSpinnerView walletSwitch;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is a
   * non-null view. The order of arguments must match bind's final call, because several share a
   * type and a swap would still compile.
   */
  private ActivityWalletBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull AppCompatImageView icon,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull RecyclerView produkRv, @NonNull TextView remark, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan, @NonNull PowerSpinnerView walletSwitch) {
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
    this.produkRv = produkRv;
    this.remark = remark;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
    this.walletSwitch = walletSwitch;
  }

  /**
   * Returns the same RelativeLayout passed to bind, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_* attributes on the root and nothing is
   * attached, so the caller places the view itself.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is used only so the root's layout_* attributes can become LayoutParams for
   * that container. Attaching is done by the explicit addView below, so attachToParent true needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not parent. bind needs the
    // layout root to look up the ids and to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // The view is added as the last child of parent before bind runs, so it stays attached even
      // if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order. The first one not found ends the method with a
   * NullPointerException naming its resource, e.g. "Missing required view with ID:
   * com.zalsato:id/beli". Later ids are not checked.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. If
      // back is missing, the message ends in com.zalsato:id/back.
      id = R.id.back;
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type on assignment. A view with the right id but the wrong class throws
      // ClassCastException here, not the NullPointerException below.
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

      id = R.id.wallet_switch;
      PowerSpinnerView walletSwitch = ViewBindings.findChildViewById(rootView, id);
      if (walletSwitch == null) {
        break missingId;
      }

      // This line is reached only when all 22 lookups found a view. The cast throws
      // ClassCastException if the root passed in is not a RelativeLayout.
      return new ActivityWalletBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, cvTuj, gridChange, harga, hargaJual, icon, ivBackground, list, ll, produkRv,
          remark, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan, walletSwitch);
    }
    // This line is reached only through a break, so id holds the failed lookup's id.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and no binding object is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

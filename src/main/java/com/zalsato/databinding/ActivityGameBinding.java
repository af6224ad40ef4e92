/*
 * Holds typed references to the views of the activity_game layout, so callers reach them without
 * repeated id lookups. inflate builds the view tree, optionally adds its root to a parent, and
 * passes that root to bind. bind looks up twenty required children by id and constructs the object
 * only when every lookup succeeds; otherwise it throws. The root must be a RelativeLayout because
 * bind casts it, and every field is final and set once, so an instance stays tied to the single
 * tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityGameBinding implements ViewBinding {
  /**
   * The layout root that bind searched within; it is kept private and handed out only through
   * getRoot.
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
  public final ImageButton contact;

  @NonNull
  public final MaterialCardView cvTuj;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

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
  public final PowerSpinnerView spGame;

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
   * Private, so bind is the only way to get an instance, which means every argument has already
   * passed its null check.
   */
  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull ImageButton contact, @NonNull MaterialCardView cvTuj,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull ImageView ivBackground, @NonNull RelativeLayout list,
      @NonNull LinearLayout ll, @NonNull RecyclerView produkRv, @NonNull TextView remark,
      @NonNull PowerSpinnerView spGame, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
      @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
      @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.spGame = spGame;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvTujuan = tvTujuan;
  }

  /**
   * Returns the same RelativeLayout given to bind, narrowing the View return type of ViewBinding
   * so callers get the concrete layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must attach it before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, because LayoutInflater
    // would then return the parent instead of the layout root and bind would search the wrong
    // view. The parent is still passed so the root gets layout params matching that container.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent this call throws
    // a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere. A view found under an id but of another type fails
   * the generic assignment with a ClassCastException, and a root that is not a RelativeLayout
   * fails the final cast the same way.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The return inside this block is its only normal exit, so the code after it runs only on a
    // break, with id holding the id that failed.
    missingId: {
      // Check order decides which id is reported: if both back and harga are absent, the message
      // names back because its check runs first.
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

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.cv_tuj;
      MaterialCardView cvTuj = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.sp_game;
      PowerSpinnerView spGame = ViewBindings.findChildViewById(rootView, id);
      if (spGame == null) {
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

      // Every local is non-null at this point, matching the constructor's annotations.
      return new ActivityGameBinding((RelativeLayout) rootView, back, beli, bottomSheet, contact,
          cvTuj, gridChange, harga, hargaJual, ivBackground, list, ll, produkRv, remark, spGame,
          title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
    }
    // Turns the numeric id back into its resource name, of the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

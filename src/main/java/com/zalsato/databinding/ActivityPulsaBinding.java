/*
 * Holds typed references to the views of the activity_pulsa layout, so callers can reach each
 * widget without repeated ID lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view to bind directly.
 * bind resolves each of the 26 required children by resource ID in a fixed order. Only if all of
 * them are found does it build the immutable binding through the private constructor. Otherwise no
 * binding is produced, and an exception names the first ID that could not be found.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityPulsaBinding implements ViewBinding {
  /**
   * The inflated layout's top view is kept private and exposed only through getRoot, while each
   * child below is a public final field set once in the constructor.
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
  public final MaterialCardView cekAll;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final LinearLayout editJual;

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
  public final PowerSpinnerView spCek;

  @NonNull
  public final PowerSpinnerView spCekAll;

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
  public final TextView tvJual;

  @NonNull
  public final TextView tvTujuan;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null; it stores the references without further checks.
   */
  private ActivityPulsaBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull MaterialCardView cekAll, @NonNull RelativeLayout cekLay,
      @NonNull ImageButton contact, @NonNull CardView cvTuj, @NonNull LinearLayout editJual,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull AppCompatImageView icon, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout list, @NonNull LinearLayout ll, @NonNull RecyclerView produkRv,
      @NonNull TextView remark, @NonNull PowerSpinnerView spCek, @NonNull PowerSpinnerView spCekAll,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvJual, @NonNull TextView tvTujuan) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekAll = cekAll;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.editJual = editJual;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icon = icon;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.spCek = spCek;
    this.spCekAll = spCekAll;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvJual = tvJual;
    this.tvTujuan = tvTujuan;
  }

  /**
   * Returns the exact view that bind received, narrowed to RelativeLayout; bind's cast has already
   * checked that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static ActivityPulsaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPulsaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; parent is still passed so the root can receive layout params suited to that
    // container.
    View root = inflater.inflate(R.layout.activity_pulsa, parent, false);
    // Attaching is done by hand after inflation, so the view that bind receives is always the
    // layout root whether or not the caller asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and validation happen only in bind, so an inflated layout lacking an expected ID
    // fails here with the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds the activity_pulsa IDs; the root itself must be a
   * RelativeLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityPulsaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value, the ID that failed, is still
    // readable after a break.
    int id;
    // Each step writes id before searching; the first null result breaks out of this block and
    // skips the constructor, so later IDs are never checked.
    missingId: {
      id = R.id.back;
      // findChildViewById searches beneath rootView's children, not rootView itself, and its
      // generic result is cast to the declared type, so a view of another class under this ID
      // fails with ClassCastException rather than returning null.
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

      id = R.id.cek_all;
      MaterialCardView cekAll = ViewBindings.findChildViewById(rootView, id);
      if (cekAll == null) {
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

      id = R.id.edit_jual;
      LinearLayout editJual = ViewBindings.findChildViewById(rootView, id);
      if (editJual == null) {
        break missingId;
      }

      id = R.id.grid_change;
      FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
      if (gridChange == null) {
        break missingId;
      }

      // Example: if harga were absent, every lookup from back to hargaJual succeeds, id is set to
      // R.id.harga, the null check breaks, and the message reports the harga resource name.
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

      id = R.id.sp_cek;
      PowerSpinnerView spCek = ViewBindings.findChildViewById(rootView, id);
      if (spCek == null) {
        break missingId;
      }

      id = R.id.sp_cek_all;
      PowerSpinnerView spCekAll = ViewBindings.findChildViewById(rootView, id);
      if (spCekAll == null) {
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

      id = R.id.tv_jual;
      TextView tvJual = ViewBindings.findChildViewById(rootView, id);
      if (tvJual == null) {
        break missingId;
      }

      id = R.id.tv_tujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, so every @NonNull field is satisfied.
      // Arguments are matched by position and several share a type such as TextView, so swapping
      // harga and hargaJual would still compile but bind the wrong views.
      return new ActivityPulsaBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekAll,
          cekLay, contact, cvTuj, editJual, gridChange, harga, hargaJual, icon, ivBackground, list,
          ll, produkRv, remark, spCek, spCekAll, title, tittle2, tujCounter, tujuan, tujuanLay,
          tvJual, tvTujuan);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/entry, so
    // the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required view is absent from the hierarchy, using NullPointerException as the
    // failure type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

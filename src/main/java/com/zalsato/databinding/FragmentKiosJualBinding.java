/*
 * Gives typed, final references to the views of the fragment_kios_jual layout, whose
 * RelativeLayout root holds fourteen looked-up children. Both inflate overloads end in bind. bind
 * resolves the children by id one after another and hands them to the private constructor. Several
 * ids, such as keranjang_cv, kios_rl, lllll, nilaiLay, searchCl and tvLay, are also looked up by
 * the fragment_kios_beli binding, but each binding searches only its own tree. A missing child
 * aborts with a NullPointerException naming its id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andremion.counterfab.CounterFab;
import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentKiosJualBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot. It must be a RelativeLayout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is final and non-null, because the constructor is only
   * called after all lookups have succeeded.
   */
  @NonNull
  public final CounterFab keranjang;

  @NonNull
  public final CardView keranjangCv;

  @NonNull
  public final RecyclerView kiosJualRv;

  @NonNull
  public final PowerSpinnerView kiosJualSp;

  @NonNull
  public final CardView kiosRl;

  @NonNull
  public final RelativeLayout lllll;

  @NonNull
  public final LinearLayout nilaiLay;

  @NonNull
  public final TextView qtyJual;

  @NonNull
  public final ImageView resetJual;

  @NonNull
  public final ImageView scanJual;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final TextInputEditText searchJualKios;

  @NonNull
  public final TextView totalJual;

  @NonNull
  public final LinearLayout tvLay;

  /**
   * Private, leaving bind as the single path to an instance. It only assigns the arguments to
   * their fields.
   */
  private FragmentKiosJualBinding(@NonNull RelativeLayout rootView,
      @NonNull CounterFab keranjang, @NonNull CardView keranjangCv,
      @NonNull RecyclerView kiosJualRv, @NonNull PowerSpinnerView kiosJualSp,
      @NonNull CardView kiosRl, @NonNull RelativeLayout lllll, @NonNull LinearLayout nilaiLay,
      @NonNull TextView qtyJual, @NonNull ImageView resetJual, @NonNull ImageView scanJual,
      @NonNull ConstraintLayout searchCl, @NonNull TextInputEditText searchJualKios,
      @NonNull TextView totalJual, @NonNull LinearLayout tvLay) {
    this.rootView = rootView;
    this.keranjang = keranjang;
    this.keranjangCv = keranjangCv;
    this.kiosJualRv = kiosJualRv;
    this.kiosJualSp = kiosJualSp;
    this.kiosRl = kiosRl;
    this.lllll = lllll;
    this.nilaiLay = nilaiLay;
    this.qtyJual = qtyJual;
    this.resetJual = resetJual;
    this.scanJual = scanJual;
    this.searchCl = searchCl;
    this.searchJualKios = searchJualKios;
    this.totalJual = totalJual;
    this.tvLay = tvLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller places the returned root itself.
   */
  @NonNull
  public static FragmentKiosJualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater build matching layout params. Attaching happens
   * separately through addView, and only when attachToParent is true with a non-null parent.
   */
  @NonNull
  public static FragmentKiosJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kios_jual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labeled block as a single exit for all failures. Every break jumps past the return to
   * the error path, carrying the last value written to id.
   */
  @NonNull
  public static FragmentKiosJualBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in a fixed order: if keranjang is missing, none of the later views are even looked
      // up, and keranjang is the one reported.
      id = R.id.keranjang;
      CounterFab keranjang = ViewBindings.findChildViewById(rootView, id);
      if (keranjang == null) {
        break missingId;
      }

      id = R.id.keranjang_cv;
      CardView keranjangCv = ViewBindings.findChildViewById(rootView, id);
      if (keranjangCv == null) {
        break missingId;
      }

      id = R.id.kios_jual_rv;
      RecyclerView kiosJualRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosJualRv == null) {
        break missingId;
      }

      id = R.id.kios_jual_sp;
      PowerSpinnerView kiosJualSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosJualSp == null) {
        break missingId;
      }

      id = R.id.kios_rl;
      CardView kiosRl = ViewBindings.findChildViewById(rootView, id);
      if (kiosRl == null) {
        break missingId;
      }

      id = R.id.lllll;
      RelativeLayout lllll = ViewBindings.findChildViewById(rootView, id);
      if (lllll == null) {
        break missingId;
      }

      id = R.id.nilaiLay;
      LinearLayout nilaiLay = ViewBindings.findChildViewById(rootView, id);
      if (nilaiLay == null) {
        break missingId;
      }

      id = R.id.qtyJual;
      TextView qtyJual = ViewBindings.findChildViewById(rootView, id);
      if (qtyJual == null) {
        break missingId;
      }

      id = R.id.reset_jual;
      ImageView resetJual = ViewBindings.findChildViewById(rootView, id);
      if (resetJual == null) {
        break missingId;
      }

      id = R.id.scan_jual;
      ImageView scanJual = ViewBindings.findChildViewById(rootView, id);
      if (scanJual == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.search_jual_kios;
      TextInputEditText searchJualKios = ViewBindings.findChildViewById(rootView, id);
      if (searchJualKios == null) {
        break missingId;
      }

      id = R.id.totalJual;
      TextView totalJual = ViewBindings.findChildViewById(rootView, id);
      if (totalJual == null) {
        break missingId;
      }

      id = R.id.tvLay;
      LinearLayout tvLay = ViewBindings.findChildViewById(rootView, id);
      if (tvLay == null) {
        break missingId;
      }

      // Reached only if none of the fourteen lookups returned null.
      return new FragmentKiosJualBinding((RelativeLayout) rootView, keranjang, keranjangCv,
          kiosJualRv, kiosJualSp, kiosRl, lllll, nilaiLay, qtyJual, resetJual, scanJual,
          searchCl, searchJualKios, totalJual, tvLay);
    }
    // Resolves the failing id to its resource name, so the exception text identifies the view, for
    // example search_jual_kios.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_list_produk layout to typed fields. inflate creates the view tree and passes
 * its root to bind. bind checks ten required children by id, in declaration order, and builds a
 * binding holding them plus the root. The first id that is not found ends the search with a
 * NullPointerException that names it. The root must be a RelativeLayout, and the list card is a
 * separate view found beneath it.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterListProdukBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableLayout expandableIkon;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView ikon;

  /**
   * Looked up inside the tree rather than taken from the root, so it differs from the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final MaterialCardView list;

  @NonNull
  public final RelativeLayout rlProduk;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtKet;

  @NonNull
  public final TextView txtKode;

  @NonNull
  public final RelativeLayout txtLay;

  @NonNull
  public final TextView txtNama;

  /**
   * Private, so every instance passes through bind and carries eleven non-null views.
   */
  private AdapterListProdukBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableLayout expandableIkon, @NonNull ExpandableLayout expandableLayout,
      @NonNull ImageView ikon, @NonNull MaterialCardView list, @NonNull RelativeLayout rlProduk,
      @NonNull TextView txtHarga, @NonNull TextView txtKet, @NonNull TextView txtKode,
      @NonNull RelativeLayout txtLay, @NonNull TextView txtNama) {
    this.rootView = rootView;
    this.expandableIkon = expandableIkon;
    this.expandableLayout = expandableLayout;
    this.ikon = ikon;
    this.list = list;
    this.rlProduk = rlProduk;
    this.txtHarga = txtHarga;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtLay = txtLay;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null here, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static AdapterListProdukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent is used only for layout parameters; attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_produk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListProdukBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // A break from any null check leaves the block with id set to that lookup's id. Success
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.expandable_ikon;
      ExpandableLayout expandableIkon = ViewBindings.findChildViewById(rootView, id);
      if (expandableIkon == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.ikon;
      ImageView ikon = ViewBindings.findChildViewById(rootView, id);
      if (ikon == null) {
        break missingId;
      }

      id = R.id.list;
      MaterialCardView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_produk;
      RelativeLayout rlProduk = ViewBindings.findChildViewById(rootView, id);
      if (rlProduk == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtKet;
      TextView txtKet = ViewBindings.findChildViewById(rootView, id);
      if (txtKet == null) {
        break missingId;
      }

      id = R.id.txtKode;
      TextView txtKode = ViewBindings.findChildViewById(rootView, id);
      if (txtKode == null) {
        break missingId;
      }

      // txt_lay is checked after txtKode and before txtNama. Moving these steps changes which id
      // is reported when more than one is missing.
      id = R.id.txt_lay;
      RelativeLayout txtLay = ViewBindings.findChildViewById(rootView, id);
      if (txtLay == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root type throws ClassCastException here,
      // even though every child was found.
      return new AdapterListProdukBinding((RelativeLayout) rootView, expandableIkon,
          expandableLayout, ikon, list, rlProduk, txtHarga, txtKet, txtKode, txtLay, txtNama);
    }
    // For example, a layout lacking both txt_lay and txtNama reports only txt_lay, since that
    // check comes first and breaks before txtNama is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

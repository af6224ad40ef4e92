/*
 * Binds the adapter_list_produk1 layout to typed fields. inflate builds the tree from the layout
 * and passes its root to bind. bind looks up nine required children by id in a fixed order and
 * fills every field, or throws a NullPointerException naming the first id it could not find. The
 * root is a ConstraintLayout, while list is a MaterialCardView found inside the tree, so the two
 * are different views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterListProduk1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableIkon;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView ikon;

  /**
   * Found by a lookup below the root, so this is a different view from the ConstraintLayout that
   * getRoot returns.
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
  public final TextView txtNama;

  /**
   * Private: instances come only from bind, after all nine lookups have succeeded.
   */
  private AdapterListProduk1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableIkon, @NonNull ExpandableLayout expandableLayout,
      @NonNull ImageView ikon, @NonNull MaterialCardView list, @NonNull RelativeLayout rlProduk,
      @NonNull TextView txtHarga, @NonNull TextView txtKet, @NonNull TextView txtKode,
      @NonNull TextView txtNama) {
    this.rootView = rootView;
    this.expandableIkon = expandableIkon;
    this.expandableLayout = expandableLayout;
    this.ikon = ikon;
    this.list = list;
    this.rlProduk = rlProduk;
    this.txtHarga = txtHarga;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout parameters are not resolved against any container; the
   * three-argument form avoids that.
   */
  @NonNull
  public static AdapterListProduk1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListProduk1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only shapes the layout parameters; the explicit
    // addView below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_list_produk1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListProduk1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block with id still set, skipping the return. Only a
    // run where every view is found returns from inside it.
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

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      // This cast runs only after all lookups pass, so a root that is not a ConstraintLayout
      // surfaces as a ClassCastException here, not as a missing-view error.
      return new AdapterListProduk1Binding((ConstraintLayout) rootView, expandableIkon,
          expandableLayout, ikon, list, rlProduk, txtHarga, txtKet, txtKode, txtNama);
    }
    // For example, if txtKet is absent but the six earlier ids are present, id is R.id.txtKet and
    // the message ends with that id's resource name. Later ids such as txtKode are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the adapter_kios_list_jual layout, whose root is a
 * MaterialCardView from the Material Components library. The layout holds ten children: a
 * FrameLayout, a RelativeLayout, two LinearLayouts, an ImageView and five TextViews. inflate
 * builds the tree and bind resolves the children in declaration order. bind either returns a
 * binding or throws at the first absent id. Since lookups are scoped to the given root, ids that
 * also occur in other layouts resolve only within this tree.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterKiosListJualBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView, so callers can use card-specific methods without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as FrameLayout, so a view of another type under this id fails the assignment cast rather
   * than the null check.
   */
  @NonNull
  public final FrameLayout frameIcon;

  @NonNull
  public final RelativeLayout jualLay;

  @NonNull
  public final TextView produkHarga;

  @NonNull
  public final LinearLayout produkHargaLay;

  @NonNull
  public final ImageView produkIcon;

  @NonNull
  public final TextView produkJenis;

  @NonNull
  public final TextView produkJumlah;

  @NonNull
  public final TextView produkNama;

  @NonNull
  public final LinearLayout produkNamaLay;

  @NonNull
  public final TextView produkStock;

  /**
   * Private, so every instance carries eleven non-null views checked by bind.
   */
  private AdapterKiosListJualBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout frameIcon, @NonNull RelativeLayout jualLay,
      @NonNull TextView produkHarga, @NonNull LinearLayout produkHargaLay,
      @NonNull ImageView produkIcon, @NonNull TextView produkJenis, @NonNull TextView produkJumlah,
      @NonNull TextView produkNama, @NonNull LinearLayout produkNamaLay,
      @NonNull TextView produkStock) {
    this.rootView = rootView;
    this.frameIcon = frameIcon;
    this.jualLay = jualLay;
    this.produkHarga = produkHarga;
    this.produkHargaLay = produkHargaLay;
    this.produkIcon = produkIcon;
    this.produkJenis = produkJenis;
    this.produkJumlah = produkJumlah;
    this.produkNama = produkNama;
    this.produkNamaLay = produkNamaLay;
    this.produkStock = produkStock;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosListJualBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root then has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosListJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. A true attachToParent adds the view afterwards, so
    // root is the card, not the parent.
    View root = inflater.inflate(R.layout.adapter_kios_list_jual, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosListJualBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    // Ten checks run in a fixed order. If produkJenis and produkStock were both missing, five
    // lookups would succeed, the sixth would break with id at R.id.produkJenis, and produkStock
    // would never be checked.
    missingId: {
      id = R.id.frameIcon;
      FrameLayout frameIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameIcon == null) {
        break missingId;
      }

      id = R.id.jualLay;
      RelativeLayout jualLay = ViewBindings.findChildViewById(rootView, id);
      if (jualLay == null) {
        break missingId;
      }

      id = R.id.produkHarga;
      TextView produkHarga = ViewBindings.findChildViewById(rootView, id);
      if (produkHarga == null) {
        break missingId;
      }

      id = R.id.produkHargaLay;
      LinearLayout produkHargaLay = ViewBindings.findChildViewById(rootView, id);
      if (produkHargaLay == null) {
        break missingId;
      }

      id = R.id.produkIcon;
      ImageView produkIcon = ViewBindings.findChildViewById(rootView, id);
      if (produkIcon == null) {
        break missingId;
      }

      id = R.id.produkJenis;
      TextView produkJenis = ViewBindings.findChildViewById(rootView, id);
      if (produkJenis == null) {
        break missingId;
      }

      id = R.id.produkJumlah;
      TextView produkJumlah = ViewBindings.findChildViewById(rootView, id);
      if (produkJumlah == null) {
        break missingId;
      }

      id = R.id.produkNama;
      TextView produkNama = ViewBindings.findChildViewById(rootView, id);
      if (produkNama == null) {
        break missingId;
      }

      id = R.id.produkNamaLay;
      LinearLayout produkNamaLay = ViewBindings.findChildViewById(rootView, id);
      if (produkNamaLay == null) {
        break missingId;
      }

      id = R.id.produkStock;
      TextView produkStock = ViewBindings.findChildViewById(rootView, id);
      if (produkStock == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only after all ten children are found. A layout with
      // a different root type therefore fails here with ClassCastException, and only when every
      // child exists.
      return new AdapterKiosListJualBinding((MaterialCardView) rootView, frameIcon, jualLay,
          produkHarga, produkHargaLay, produkIcon, produkJenis, produkJumlah, produkNama,
          produkNamaLay, produkStock);
    }
    // Uses whatever id was last assigned before the break, giving a readable resource name rather
    // than a bare number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

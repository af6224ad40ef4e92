/*
 * Binds the adapter_kios_produk layout to typed fields. The root RelativeLayout is exposed both
 * through getRoot and as individialListItemForCartAdapter. Nine children are found by id. inflate
 * builds the tree and passes it to bind, which stops at the first missing child and throws a
 * NullPointerException naming it. Several ids here, such as produkIcon and jenisNama, also appear
 * in other layouts. Lookups are confined to this root, so they cannot pick up views from another
 * list item.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterKiosProdukBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, set from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout individialListItemForCartAdapter;

  @NonNull
  public final TextView jenisNama;

  @NonNull
  public final ImageView produkHapus;

  /**
   * produkHargaBeli and produkHargaJual are separate TextViews with separate ids, each checked for
   * null on its own.
   */
  @NonNull
  public final TextView produkHargaBeli;

  @NonNull
  public final TextView produkHargaJual;

  @NonNull
  public final LinearLayout produkHargaLay;

  @NonNull
  public final ImageView produkIcon;

  @NonNull
  public final TextView produkNama;

  @NonNull
  public final LinearLayout produkNamaLay;

  @NonNull
  public final TextView produkStock;

  /**
   * Private. Only bind creates instances, after every argument has passed its check.
   */
  private AdapterKiosProdukBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout individialListItemForCartAdapter, @NonNull TextView jenisNama,
      @NonNull ImageView produkHapus, @NonNull TextView produkHargaBeli,
      @NonNull TextView produkHargaJual, @NonNull LinearLayout produkHargaLay,
      @NonNull ImageView produkIcon, @NonNull TextView produkNama,
      @NonNull LinearLayout produkNamaLay, @NonNull TextView produkStock) {
    this.rootView = rootView;
    this.individialListItemForCartAdapter = individialListItemForCartAdapter;
    this.jenisNama = jenisNama;
    this.produkHapus = produkHapus;
    this.produkHargaBeli = produkHargaBeli;
    this.produkHargaJual = produkHargaJual;
    this.produkHargaLay = produkHargaLay;
    this.produkIcon = produkIcon;
    this.produkNama = produkNama;
    this.produkNamaLay = produkNamaLay;
    this.produkStock = produkStock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosProdukBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. Any attaching is done afterwards
    // via addView.
    View root = inflater.inflate(R.layout.adapter_kios_produk, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosProdukBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // Cast before any lookup. A root that is not a RelativeLayout throws ClassCastException
      // here, before any missing-child message could be produced.
      RelativeLayout individialListItemForCartAdapter = (RelativeLayout) rootView;

      // Lookups run in this order. If produkHapus is absent, jenisNama is found first, id becomes
      // R.id.produkHapus, and the break skips the seven lookups after it.
      id = R.id.jenisNama;
      TextView jenisNama = ViewBindings.findChildViewById(rootView, id);
      if (jenisNama == null) {
        break missingId;
      }

      id = R.id.produkHapus;
      ImageView produkHapus = ViewBindings.findChildViewById(rootView, id);
      if (produkHapus == null) {
        break missingId;
      }

      id = R.id.produkHargaBeli;
      TextView produkHargaBeli = ViewBindings.findChildViewById(rootView, id);
      if (produkHargaBeli == null) {
        break missingId;
      }

      id = R.id.produkHargaJual;
      TextView produkHargaJual = ViewBindings.findChildViewById(rootView, id);
      if (produkHargaJual == null) {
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

      // Casts rootView again. The result is the same object already held in
      // individialListItemForCartAdapter.
      return new AdapterKiosProdukBinding((RelativeLayout) rootView, individialListItemForCartAdapter,
          jenisNama, produkHapus, produkHargaBeli, produkHargaJual, produkHargaLay, produkIcon,
          produkNama, produkNamaLay, produkStock);
    }
    // id here is always the one whose lookup failed, because every path into this code comes from
    // a break right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

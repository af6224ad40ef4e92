/*
 * Gives typed access to the views of the adapter_kios_cart layout, rooted at a RelativeLayout. The
 * layout holds two ImageViews, four TextViews and two nested layouts. inflate creates the tree and
 * bind resolves the eight children by id from top to bottom. A binding is returned only when every
 * child is present. Because the fields are final, binding a different view takes a new call to
 * bind.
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

public final class AdapterKiosCartBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to RelativeLayout
   * for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cartHapus;

  @NonNull
  public final TextView cartHarga;

  @NonNull
  public final LinearLayout cartHargaLay;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final TextView cartJumlah;

  @NonNull
  public final RelativeLayout cartLay;

  @NonNull
  public final TextView cartNama;

  @NonNull
  public final TextView cartTotal;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private AdapterKiosCartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cartHapus,
      @NonNull TextView cartHarga, @NonNull LinearLayout cartHargaLay, @NonNull ImageView cartIcon,
      @NonNull TextView cartJumlah, @NonNull RelativeLayout cartLay, @NonNull TextView cartNama,
      @NonNull TextView cartTotal) {
    this.rootView = rootView;
    this.cartHapus = cartHapus;
    this.cartHarga = cartHarga;
    this.cartHargaLay = cartHargaLay;
    this.cartIcon = cartIcon;
    this.cartJumlah = cartJumlah;
    this.cartLay = cartLay;
    this.cartNama = cartNama;
    this.cartTotal = cartTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent, even
    // though it is not attached yet.
    View root = inflater.inflate(R.layout.adapter_kios_cart, parent, false);
    // If attachToParent is true but parent is null, addView throws a NullPointerException before
    // bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    // The order of lookups decides which id gets reported. With cartIcon and cartTotal both
    // absent, the cartIcon check fails first, so the message names cartIcon and cartTotal is never
    // looked up.
    missingId: {
      id = R.id.cartHapus;
      ImageView cartHapus = ViewBindings.findChildViewById(rootView, id);
      if (cartHapus == null) {
        break missingId;
      }

      id = R.id.cartHarga;
      TextView cartHarga = ViewBindings.findChildViewById(rootView, id);
      if (cartHarga == null) {
        break missingId;
      }

      id = R.id.cartHargaLay;
      LinearLayout cartHargaLay = ViewBindings.findChildViewById(rootView, id);
      if (cartHargaLay == null) {
        break missingId;
      }

      id = R.id.cartIcon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cartJumlah;
      TextView cartJumlah = ViewBindings.findChildViewById(rootView, id);
      if (cartJumlah == null) {
        break missingId;
      }

      id = R.id.cartLay;
      RelativeLayout cartLay = ViewBindings.findChildViewById(rootView, id);
      if (cartLay == null) {
        break missingId;
      }

      id = R.id.cartNama;
      TextView cartNama = ViewBindings.findChildViewById(rootView, id);
      if (cartNama == null) {
        break missingId;
      }

      id = R.id.cartTotal;
      TextView cartTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartTotal == null) {
        break missingId;
      }

      return new AdapterKiosCartBinding((RelativeLayout) rootView, cartHapus, cartHarga,
          cartHargaLay, cartIcon, cartJumlah, cartLay, cartNama, cartTotal);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which ends in
    // id/cartNama when cartNama is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_list_down layout, rooted at a CardView, to an ExpandableLayout, an image, two
 * RelativeLayouts and four TextViews, with the list field aliasing the root card. The inflate
 * overloads inflate the layout and pass its root to bind, which can also be used directly on an
 * existing view. bind checks the eight children in a fixed order. It either constructs the binding
 * with all of them or throws NullPointerException naming the first missing resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class AdapterListDownBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the net.cachapa.expandablelayout ExpandableLayout. The generic lookup in bind returns
   * whatever type is declared, so a view with this ID of another class fails with
   * ClassCastException.
   */
  @NonNull
  public final ExpandableLayout expand;

  @NonNull
  public final ImageView head;

  @NonNull
  public final CardView list;

  @NonNull
  public final RelativeLayout rlProduk;

  @NonNull
  public final TextView txtKet;

  @NonNull
  public final TextView txtKode;

  @NonNull
  public final RelativeLayout txtLay;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtSaldo;

  private AdapterListDownBinding(@NonNull CardView rootView, @NonNull ExpandableLayout expand,
      @NonNull ImageView head, @NonNull CardView list, @NonNull RelativeLayout rlProduk,
      @NonNull TextView txtKet, @NonNull TextView txtKode, @NonNull RelativeLayout txtLay,
      @NonNull TextView txtNama, @NonNull TextView txtSaldo) {
    this.rootView = rootView;
    this.expand = expand;
    this.head = head;
    this.list = list;
    this.rlProduk = rlProduk;
    this.txtKet = txtKet;
    this.txtKode = txtKode;
    this.txtLay = txtLay;
    this.txtNama = txtNama;
    this.txtSaldo = txtSaldo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the manual addView keeps root as the card. That call needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_list_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListDownBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.expand;
      ExpandableLayout expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // This is a root cast, not a lookup, so id is unchanged. A root that is not a CardView
      // throws ClassCastException.
      CardView list = (CardView) rootView;

      id = R.id.rl_produk;
      RelativeLayout rlProduk = ViewBindings.findChildViewById(rootView, id);
      if (rlProduk == null) {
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

      // The resource txt_lay becomes the field txtLay, just as rl_produk above becomes rlProduk.
      // Error messages use the resource spelling.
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

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      return new AdapterListDownBinding((CardView) rootView, expand, head, list, rlProduk, txtKet,
          txtKode, txtLay, txtNama, txtSaldo);
    }
    // With txtKode absent, the expand, head, rl_produk and txtKet lookups pass, and the message
    // names R.id.txtKode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

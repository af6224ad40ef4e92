/*
 * Binds the adapter_list_cs layout, a RelativeLayout root holding an ImageView, a nested
 * RelativeLayout and a TextView, to typed fields. inflate inflates the layout and delegates to
 * bind. bind finds each child by ID in order and throws NullPointerException naming the first
 * missing one.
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

public final class AdapterListCsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ikon;

  @NonNull
  public final RelativeLayout rlProduk;

  @NonNull
  public final TextView txtNama;

  private AdapterListCsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ikon,
      @NonNull RelativeLayout rlProduk, @NonNull TextView txtNama) {
    this.rootView = rootView;
    this.ikon = ikon;
    this.rlProduk = rlProduk;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListCsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps root as the item's own
    // RelativeLayout. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_cs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListCsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ikon;
      ImageView ikon = ViewBindings.findChildViewById(rootView, id);
      if (ikon == null) {
        break missingId;
      }

      // Looks up the child rl_produk, which is a different view from the root; the root is
      // available only through getRoot.
      id = R.id.rl_produk;
      RelativeLayout rlProduk = ViewBindings.findChildViewById(rootView, id);
      if (rlProduk == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      return new AdapterListCsBinding((RelativeLayout) rootView, ikon, rlProduk, txtNama);
    }
    // For example, a layout without txtNama passes the ikon and rl_produk checks, and the message
    // names R.id.txtNama.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the kirim_retail layout, a RelativeLayout holding text views, two images, two cards and a
 * button, to final fields whose names are the camel-case forms of their ids. The inflate methods
 * build the view tree and delegate to bind. bind checks ten children in a fixed order and
 * constructs the binding only once all ten are found. The first id that cannot be found stops
 * binding and is reported by resource name in a NullPointerException; a child of an unexpected
 * class fails instead with a ClassCastException at its assignment.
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
import com.google.android.material.button.MaterialButton;

public final class KirimRetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gerai;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final TextView harga;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView kasir;

  /**
   * Declared as MaterialButton, so a plain Button under this id would not match the type, and bind
   * would throw.
   */
  @NonNull
  public final MaterialButton kembali;

  @NonNull
  public final CardView report;

  @NonNull
  public final TextView sn;

  @NonNull
  public final CardView statusCv;

  @NonNull
  public final TextView tvKet;

  private KirimRetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView gerai,
      @NonNull ImageView gif, @NonNull TextView harga, @NonNull ImageView ivBackground,
      @NonNull TextView kasir, @NonNull MaterialButton kembali, @NonNull CardView report,
      @NonNull TextView sn, @NonNull CardView statusCv, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.gerai = gerai;
    this.gif = gif;
    this.harga = harga;
    this.ivBackground = ivBackground;
    this.kasir = kasir;
    this.kembali = kembali;
    this.report = report;
    this.sn = sn;
    this.statusCv = statusCv;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KirimRetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KirimRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kirim_retail, parent, false);
    // A true attachToParent with a null parent throws at addView; the view is added here, after
    // inflating with attachToRoot false, so that bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KirimRetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gerai;
      TextView gerai = ViewBindings.findChildViewById(rootView, id);
      if (gerai == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.kasir;
      TextView kasir = ViewBindings.findChildViewById(rootView, id);
      if (kasir == null) {
        break missingId;
      }

      id = R.id.kembali;
      MaterialButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.report;
      CardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.statusCv;
      CardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      // The id is tv_ket while the field is tvKet; a rename on either side must keep this lookup
      // matching the layout.
      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      return new KirimRetailBinding((RelativeLayout) rootView, gerai, gif, harga, ivBackground,
          kasir, kembali, report, sn, statusCv, tvKet);
    }
    // When all ten views are found this line is never reached; otherwise id names the first absent
    // view, for example tv_ket when only that one is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

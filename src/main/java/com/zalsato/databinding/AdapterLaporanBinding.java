/*
 * Binds the adapter_laporan layout, rooted at a MaterialCardView, to a LinearLayout, four
 * TextViews and the root card, which is also exposed as listLap. The inflate overloads inflate the
 * layout without letting the inflater attach it and then call bind. bind looks up each child in
 * order and throws NullPointerException with the resource name of the first one not found.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterLaporanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout laporanReview;

  /**
   * Same card as rootView, so getRoot and listLap refer to one object.
   */
  @NonNull
  public final MaterialCardView listLap;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTgl;

  private AdapterLaporanBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout laporanReview, @NonNull MaterialCardView listLap,
      @NonNull TextView txtHarga, @NonNull TextView txtName, @NonNull TextView txtStatus,
      @NonNull TextView txtTgl) {
    this.rootView = rootView;
    this.laporanReview = laporanReview;
    this.listLap = listLap;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtTgl = txtTgl;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand so bind gets the card
    // itself, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.adapter_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLaporanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      // The resource name laporan_review maps to the field laporanReview, and an error reports the
      // resource form.
      id = R.id.laporan_review;
      LinearLayout laporanReview = ViewBindings.findChildViewById(rootView, id);
      if (laporanReview == null) {
        break missingId;
      }

      // This is not looked up, so it never sets id. A root of another type throws
      // ClassCastException here instead of the NullPointerException below.
      MaterialCardView listLap = (MaterialCardView) rootView;

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      return new AdapterLaporanBinding((MaterialCardView) rootView, laporanReview, listLap, txtHarga,
          txtName, txtStatus, txtTgl);
    }
    // If txtTgl is the only missing child, every earlier lookup passes and id holds R.id.txtTgl
    // when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_kirim layout, whose root is a MaterialCardView, to seven typed fields covering
 * its layouts and text views, with the list field pointing at the root card itself. Both inflate
 * overloads end in bind, and bind can also be called on a view inflated elsewhere. bind checks
 * each required child in a fixed order. The first absent one aborts construction with a
 * NullPointerException carrying that view's resource name.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterKirimBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout historyCv;

  @NonNull
  public final LinearLayout hrgLay;

  @NonNull
  public final MaterialCardView list;

  @NonNull
  public final RelativeLayout tgllay;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtSn;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTujuan;

  private AdapterKirimBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout historyCv, @NonNull LinearLayout hrgLay,
      @NonNull MaterialCardView list, @NonNull RelativeLayout tgllay, @NonNull TextView txtHarga,
      @NonNull TextView txtSn, @NonNull TextView txtStatus, @NonNull TextView txtTujuan) {
    this.rootView = rootView;
    this.historyCv = historyCv;
    this.hrgLay = hrgLay;
    this.list = list;
    this.tgllay = tgllay;
    this.txtHarga = txtHarga;
    this.txtSn = txtSn;
    this.txtStatus = txtStatus;
    this.txtTujuan = txtTujuan;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKirimBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params come from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied by hand afterwards, so root is
    // always the card rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_kirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKirimBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      // The ID resource is history_cv while the field is historyCv, and the error message below
      // reports the resource name, not the field.
      id = R.id.history_cv;
      RelativeLayout historyCv = ViewBindings.findChildViewById(rootView, id);
      if (historyCv == null) {
        break missingId;
      }

      id = R.id.hrgLay;
      LinearLayout hrgLay = ViewBindings.findChildViewById(rootView, id);
      if (hrgLay == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup. The root must be a MaterialCardView or
      // this throws ClassCastException.
      MaterialCardView list = (MaterialCardView) rootView;

      id = R.id.tgllay;
      RelativeLayout tgllay = ViewBindings.findChildViewById(rootView, id);
      if (tgllay == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtSn;
      TextView txtSn = ViewBindings.findChildViewById(rootView, id);
      if (txtSn == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTujuan;
      TextView txtTujuan = ViewBindings.findChildViewById(rootView, id);
      if (txtTujuan == null) {
        break missingId;
      }

      return new AdapterKirimBinding((MaterialCardView) rootView, historyCv, hrgLay, list, tgllay,
          txtHarga, txtSn, txtStatus, txtTujuan);
    }
    // Only reachable through a break. For example, if txtSn is missing, the four earlier lookups
    // pass and the message names R.id.txtSn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

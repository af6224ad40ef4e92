/*
 * Binds the dialog_history2 layout, rooted in a FrameLayout, to nineteen typed child fields.
 * Callers inflate through either inflate overload or pass an existing root to bind. bind looks up
 * each view below the root in the order the fields are declared, and the first absent id ends the
 * search with a NullPointerException naming that id. When every lookup succeeds, the private
 * constructor stores the references, so each public field of an instance is non-null and fixed for
 * its lifetime.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Pairs such as harga/hargaTv, msg/msgTv, sn/snTv and noTujuan/noTujuanTv are distinct ids, bound
 * independently; bind does not relate them to each other.
 */
public final class DialogHistory2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton cetak;

  @NonNull
  public final MaterialButton complen;

  @NonNull
  public final ImageView expand;

  /**
   * ExpandableLayout comes from an external library; the binding only holds the reference and does
   * not set its expanded state.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView harga;

  /**
   * Typed as plain View, so any widget class under harga_dev satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View hargaDev;

  @NonNull
  public final TextView hargaTv;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RelativeLayout msgLay;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView noTujuanTv;

  /**
   * report and statusCv are androidx CardView, so any CardView, subclasses included, passes the
   * lookup; a view of an unrelated class fails the assignment in bind.
   */
  @NonNull
  public final CardView report;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView snTv;

  @NonNull
  public final TextView status;

  @NonNull
  public final CardView statusCv;

  @NonNull
  public final TextView tgl;

  private DialogHistory2Binding(@NonNull FrameLayout rootView, @NonNull MaterialButton cetak,
      @NonNull MaterialButton complen, @NonNull ImageView expand,
      @NonNull ExpandableLayout expandableLayout, @NonNull TextView harga, @NonNull View hargaDev,
      @NonNull TextView hargaTv, @NonNull TextView msg, @NonNull RelativeLayout msgLay,
      @NonNull TextView msgTv, @NonNull TextView namaProduk, @NonNull TextView noTujuan,
      @NonNull TextView noTujuanTv, @NonNull CardView report, @NonNull TextView sn,
      @NonNull TextView snTv, @NonNull TextView status, @NonNull CardView statusCv,
      @NonNull TextView tgl) {
    this.rootView = rootView;
    this.cetak = cetak;
    this.complen = complen;
    this.expand = expand;
    this.expandableLayout = expandableLayout;
    this.harga = harga;
    this.hargaDev = hargaDev;
    this.hargaTv = hargaTv;
    this.msg = msg;
    this.msgLay = msgLay;
    this.msgTv = msgTv;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.noTujuanTv = noTujuanTv;
    this.report = report;
    this.sn = sn;
    this.snTv = snTv;
    this.status = status;
    this.statusCv = statusCv;
    this.tgl = tgl;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects, with parent
    // used only for its layout params.
    View root = inflater.inflate(R.layout.dialog_history2, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistory2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared exit; with nineteen lookups, only the
    // first missing id in this order is reported, even if later ones are missing too.
    missingId: {
      id = R.id.cetak;
      MaterialButton cetak = ViewBindings.findChildViewById(rootView, id);
      if (cetak == null) {
        break missingId;
      }

      id = R.id.complen;
      MaterialButton complen = ViewBindings.findChildViewById(rootView, id);
      if (complen == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_dev;
      // findChildViewById returns null when no view below the root has this id; it never matches
      // the root itself.
      View hargaDev = ViewBindings.findChildViewById(rootView, id);
      if (hargaDev == null) {
        break missingId;
      }

      id = R.id.harga_tv;
      TextView hargaTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaTv == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_lay;
      RelativeLayout msgLay = ViewBindings.findChildViewById(rootView, id);
      if (msgLay == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.no_tujuan;
      TextView noTujuan = ViewBindings.findChildViewById(rootView, id);
      if (noTujuan == null) {
        break missingId;
      }

      id = R.id.no_tujuan_tv;
      TextView noTujuanTv = ViewBindings.findChildViewById(rootView, id);
      if (noTujuanTv == null) {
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

      id = R.id.sn_tv;
      TextView snTv = ViewBindings.findChildViewById(rootView, id);
      if (snTv == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_cv;
      CardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the FrameLayout cast then decides whether
      // a binding is returned or a ClassCastException is thrown.
      return new DialogHistory2Binding((FrameLayout) rootView, cetak, complen, expand,
          expandableLayout, harga, hargaDev, hargaTv, msg, msgLay, msgTv, namaProduk, noTujuan,
          noTujuanTv, report, sn, snTv, status, statusCv, tgl);
    }
    // Example: with cetak present and complen absent, id is R.id.complen, so the message is the
    // prefix followed by that id's package:id/complen name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

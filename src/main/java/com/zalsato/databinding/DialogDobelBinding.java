/*
 * Binds the views of the dialog_dobel layout to 16 typed final fields: twelve TextViews, a
 * CounterView, a RelativeLayout and two CardViews. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. getRoot returns the FrameLayout that bind was
 * given.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.zalsato.counter.CounterView;

public final class DialogDobelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A TextView here, while R.id.batal is bound as a MaterialButton in the other dialog bindings;
   * each binding requests its own class for the same id, so this field offers no MaterialButton
   * methods.
   */
  @NonNull
  public final TextView batal;

  /**
   * Typed as CounterView, so bind throws ClassCastException if the view under R.id.counter is of
   * another class.
   */
  @NonNull
  public final CounterView counter;

  @NonNull
  public final RelativeLayout counterLay;

  @NonNull
  public final TextView countertv;

  @NonNull
  public final TextView dobelWarning;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaTv;

  @NonNull
  public final TextView lanjut;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  /**
   * R.id.report is also bound in DialogDownloadBinding; the shared id causes no clash because each
   * bind searches only the tree under its own root.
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

  /**
   * Private, so every instance comes from bind after all 16 null checks; the fields are final and
   * never reassigned.
   */
  private DialogDobelBinding(@NonNull FrameLayout rootView, @NonNull TextView batal,
      @NonNull CounterView counter, @NonNull RelativeLayout counterLay,
      @NonNull TextView countertv, @NonNull TextView dobelWarning, @NonNull TextView harga,
      @NonNull TextView hargaTv, @NonNull TextView lanjut, @NonNull TextView namaProduk,
      @NonNull TextView noTujuan, @NonNull CardView report, @NonNull TextView sn,
      @NonNull TextView snTv, @NonNull TextView status, @NonNull CardView statusCv,
      @NonNull TextView tgl) {
    this.rootView = rootView;
    this.batal = batal;
    this.counter = counter;
    this.counterLay = counterLay;
    this.countertv = countertv;
    this.dobelWarning = dobelWarning;
    this.harga = harga;
    this.hargaTv = hargaTv;
    this.lanjut = lanjut;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.report = report;
    this.sn = sn;
    this.snTv = snTv;
    this.status = status;
    this.statusCv = statusCv;
    this.tgl = tgl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDobelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDobelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case and attaches below only when asked; the parent still shapes
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_dobel, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDobelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.batal;
      TextView batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.counter;
      CounterView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // Ids are checked in character order, and capital L sorts before lowercase t, so counterLay
      // is looked up before countertv.
      id = R.id.counterLay;
      RelativeLayout counterLay = ViewBindings.findChildViewById(rootView, id);
      if (counterLay == null) {
        break missingId;
      }

      id = R.id.countertv;
      TextView countertv = ViewBindings.findChildViewById(rootView, id);
      if (countertv == null) {
        break missingId;
      }

      id = R.id.dobel_warning;
      TextView dobelWarning = ViewBindings.findChildViewById(rootView, id);
      if (dobelWarning == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_tv;
      TextView hargaTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaTv == null) {
        break missingId;
      }

      id = R.id.lanjut;
      TextView lanjut = ViewBindings.findChildViewById(rootView, id);
      if (lanjut == null) {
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

      // Only reached once all 16 lookups returned a view; the FrameLayout cast runs last, so a
      // root of another class fails with ClassCastException instead of the missing-view error.
      return new DialogDobelBinding((FrameLayout) rootView, batal, counter, counterLay, countertv,
          dobelWarning, harga, hargaTv, lanjut, namaProduk, noTujuan, report, sn, snTv, status,
          statusCv, tgl);
    }
    // id holds the failed lookup's id: if every view through report exists but sn does not, the
    // message names sn and the four ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

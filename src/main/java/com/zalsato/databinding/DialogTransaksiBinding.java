/*
 * Gives typed access to the dialog_transaksi layout: a FrameLayout root and sixteen children,
 * among them eight TextViews, two CardViews, a CounterView and an input field with its
 * TextInputLayout. inflate turns the layout resource into views and hands the root to bind. bind
 * resolves every child by id, in field declaration order, and only then calls the private
 * constructor. A caller therefore gets either a binding holding all sixteen views or a
 * NullPointerException naming the first id that was not found.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogTransaksiBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot; it is the same view that was passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  /**
   * Declared as CounterView, so if the view with id counter exists but is of another class, bind
   * fails with a ClassCastException on that assignment instead of the missing-view error.
   */
  @NonNull
  public final CounterView counter;

  @NonNull
  public final RelativeLayout counterLay;

  @NonNull
  public final TextView countertv;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaTxt;

  @NonNull
  public final TextInputEditText jual;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final CardView report;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final CardView saldoCv;

  @NonNull
  public final TextView saldoTxt;

  @NonNull
  public final TextInputLayout tilJual;

  @NonNull
  public final TextView tujuanTxt;

  /**
   * Receives views that bind has already checked for null. The argument order mirrors the lookup
   * order in bind, and swapping two arguments of the same type, such as harga and hargaTxt, would
   * compile but bind the wrong views.
   */
  private DialogTransaksiBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull CounterView counter, @NonNull RelativeLayout counterLay,
      @NonNull TextView countertv, @NonNull TextView harga, @NonNull TextView hargaTxt,
      @NonNull TextInputEditText jual, @NonNull MaterialButton kirim,
      @NonNull TextView namaProduk, @NonNull TextView noTujuan, @NonNull CardView report,
      @NonNull TextView saldo, @NonNull CardView saldoCv, @NonNull TextView saldoTxt,
      @NonNull TextInputLayout tilJual, @NonNull TextView tujuanTxt) {
    this.rootView = rootView;
    this.batal = batal;
    this.counter = counter;
    this.counterLay = counterLay;
    this.countertv = countertv;
    this.harga = harga;
    this.hargaTxt = hargaTxt;
    this.jual = jual;
    this.kirim = kirim;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.report = report;
    this.saldo = saldo;
    this.saldoCv = saldoCv;
    this.saldoTxt = saldoTxt;
    this.tilJual = tilJual;
    this.tujuanTxt = tujuanTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransaksiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransaksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below so that inflate returns the layout root itself;
    // a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_transaksi, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransaksiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If this lookup and every later one fail, only batal is named in the exception, because the
      // first null breaks out and skips the remaining lookups.
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.counter;
      CounterView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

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

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.hargaTxt;
      TextView hargaTxt = ViewBindings.findChildViewById(rootView, id);
      if (hargaTxt == null) {
        break missingId;
      }

      id = R.id.jual;
      TextInputEditText jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      // Snake_case ids such as nama_produk map to camelCase fields, while ids already in
      // camelCase, such as hargaTxt and counterLay, keep their spelling.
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

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.saldo_cv;
      CardView saldoCv = ViewBindings.findChildViewById(rootView, id);
      if (saldoCv == null) {
        break missingId;
      }

      id = R.id.saldoTxt;
      TextView saldoTxt = ViewBindings.findChildViewById(rootView, id);
      if (saldoTxt == null) {
        break missingId;
      }

      id = R.id.til_jual;
      TextInputLayout tilJual = ViewBindings.findChildViewById(rootView, id);
      if (tilJual == null) {
        break missingId;
      }

      id = R.id.tujuanTxt;
      TextView tujuanTxt = ViewBindings.findChildViewById(rootView, id);
      if (tujuanTxt == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups returned views; the FrameLayout cast rejects any other
      // root type with a ClassCastException.
      return new DialogTransaksiBinding((FrameLayout) rootView, batal, counter, counterLay,
          countertv, harga, hargaTxt, jual, kirim, namaProduk, noTujuan, report, saldo, saldoCv,
          saldoTxt, tilJual, tujuanTxt);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

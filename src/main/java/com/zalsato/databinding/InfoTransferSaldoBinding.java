/*
 * Gives typed access to the info_transfer_saldo layout, whose root is a LinearLayout holding
 * eighteen TextViews. The views form six triples that share a stem (alamat, idpel, jumlah, nama,
 * penerima and tanggal), each with plain, Tt and Tv variants. There are no nested bindings, so
 * bind is a straight run of lookups in field order. It ends either in the private constructor or
 * in a NullPointerException naming the first id it could not resolve.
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

/**
 * Binds R.layout.info_transfer_saldo. Every view is required; bind throws when one is missing.
 */
public final class InfoTransferSaldoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final TextView alamatTt;

  @NonNull
  public final TextView alamatTv;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView jumlah;

  @NonNull
  public final TextView jumlahTt;

  @NonNull
  public final TextView jumlahTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView penerima;

  @NonNull
  public final TextView penerimaTt;

  @NonNull
  public final TextView penerimaTv;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTt;

  @NonNull
  public final TextView tanggalTv;

  /**
   * Takes the root plus all eighteen views by position. Every parameter after the root is a
   * TextView, so the compiler cannot catch misordered arguments, and bind's call must mirror this
   * list exactly.
   */
  private InfoTransferSaldoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alamat,
      @NonNull TextView alamatTt,
      @NonNull TextView alamatTv,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull TextView jumlah,
      @NonNull TextView jumlahTt,
      @NonNull TextView jumlahTv,
      @NonNull TextView nama,
      @NonNull TextView namaTt,
      @NonNull TextView namaTv,
      @NonNull TextView penerima,
      @NonNull TextView penerimaTt,
      @NonNull TextView penerimaTv,
      @NonNull TextView tanggal,
      @NonNull TextView tanggalTt,
      @NonNull TextView tanggalTv) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.alamatTt = alamatTt;
    this.alamatTv = alamatTv;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jumlah = jumlah;
    this.jumlahTt = jumlahTt;
    this.jumlahTv = jumlahTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.penerima = penerima;
    this.penerimaTt = penerimaTt;
    this.penerimaTv = penerimaTv;
    this.tanggal = tanggal;
    this.tanggalTt = tanggalTt;
    this.tanggalTv = tanggalTv;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, fixed for the lifetime of this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTransferSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root element's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTransferSaldoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.info_transfer_saldo, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws, the incomplete view tree has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTransferSaldoBinding bind(@NonNull View rootView) {
    // Tracks the id being tried. For example, if penerima_tv is missing, id holds R.id.penerima_tv
    // when control leaves the block.
    int id;
    missingId: {
      id = R.id.alamat;
      // The result takes the declared TextView type without an explicit check here, so a
      // non-TextView with this id fails with ClassCastException.
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.alamat_tt;
      TextView alamatTt = ViewBindings.findChildViewById(rootView, id);
      if (alamatTt == null) {
        break missingId;
      }

      id = R.id.alamat_tv;
      TextView alamatTv = ViewBindings.findChildViewById(rootView, id);
      if (alamatTv == null) {
        break missingId;
      }

      // R.id.idpel is the same id used by InfoTokenPlnBinding. Each binding searches only below
      // its own root, so the two layouts do not interfere.
      id = R.id.idpel;
      TextView idpel = ViewBindings.findChildViewById(rootView, id);
      if (idpel == null) {
        break missingId;
      }

      id = R.id.idpel_tt;
      TextView idpelTt = ViewBindings.findChildViewById(rootView, id);
      if (idpelTt == null) {
        break missingId;
      }

      id = R.id.idpel_tv;
      TextView idpelTv = ViewBindings.findChildViewById(rootView, id);
      if (idpelTv == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextView jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.jumlah_tt;
      TextView jumlahTt = ViewBindings.findChildViewById(rootView, id);
      if (jumlahTt == null) {
        break missingId;
      }

      id = R.id.jumlah_tv;
      TextView jumlahTv = ViewBindings.findChildViewById(rootView, id);
      if (jumlahTv == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tt;
      TextView namaTt = ViewBindings.findChildViewById(rootView, id);
      if (namaTt == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.penerima;
      TextView penerima = ViewBindings.findChildViewById(rootView, id);
      if (penerima == null) {
        break missingId;
      }

      id = R.id.penerima_tt;
      TextView penerimaTt = ViewBindings.findChildViewById(rootView, id);
      if (penerimaTt == null) {
        break missingId;
      }

      id = R.id.penerima_tv;
      TextView penerimaTv = ViewBindings.findChildViewById(rootView, id);
      if (penerimaTv == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tt;
      TextView tanggalTt = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTt == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast makes a LinearLayout root a
      // precondition of bind.
      return new InfoTransferSaldoBinding((LinearLayout) rootView,
          alamat,
          alamatTt,
          alamatTv,
          idpel,
          idpelTt,
          idpelTv,
          jumlah,
          jumlahTt,
          jumlahTv,
          nama,
          namaTt,
          namaTv,
          penerima,
          penerimaTt,
          penerimaTv,
          tanggal,
          tanggalTt,
          tanggalTv);
    }
    // Produces a package:id/entry name; for the penerima_tv example the message ends in
    // id/penerima_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

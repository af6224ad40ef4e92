/*
 * Holds typed references to twenty child views of the dialog_kios_produk_edit layout, whose root
 * must be a MaterialCardView. The produk and satuan fields here are TextInputEditText fields, each
 * with its own TextInputLayout. In DialogKiosProdukBinding those ids are instead PowerSpinnerView
 * dropdowns, while the til_sp LinearLayout still appears here. Both inflate overloads route into
 * bind. bind checks each required child by id in a fixed order and constructs the instance only
 * when every child is present. A missing child ends the process with a NullPointerException that
 * gives the resource name of the first absent id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogKiosProdukEditBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText beli;

  @NonNull
  public final TextInputEditText harga;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextInputEditText kode;

  @NonNull
  public final TextView kodeTv;

  @NonNull
  public final TextInputEditText nama;

  /**
   * A TextInputEditText at R.id.produk, wrapped by tilProduk; the same pairing holds for satuan
   * and tilSatuan.
   */
  @NonNull
  public final TextInputEditText produk;

  @NonNull
  public final TextInputEditText satuan;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final TextInputLayout tilBeli;

  @NonNull
  public final TextInputLayout tilHarga;

  @NonNull
  public final TextInputLayout tilJumlah;

  /**
   * A RelativeLayout even though the name matches the TextInputLayout fields. Because
   * findChildViewById casts to the variable's type, a view of another type at R.id.til_kode fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout tilKode;

  @NonNull
  public final TextInputLayout tilNama;

  @NonNull
  public final TextInputLayout tilProduk;

  @NonNull
  public final TextInputLayout tilSatuan;

  @NonNull
  public final LinearLayout tilSp;

  @NonNull
  public final TextView tv;

  /**
   * Private and reached only through bind, once all twenty children have been resolved to non-null
   * views from the same tree.
   */
  private DialogKiosProdukEditBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton batal, @NonNull TextInputEditText beli,
      @NonNull TextInputEditText harga, @NonNull TextInputEditText jumlah,
      @NonNull TextInputEditText kode, @NonNull TextView kodeTv, @NonNull TextInputEditText nama,
      @NonNull TextInputEditText produk, @NonNull TextInputEditText satuan,
      @NonNull ImageView scan, @NonNull MaterialButton simpan, @NonNull TextInputLayout tilBeli,
      @NonNull TextInputLayout tilHarga, @NonNull TextInputLayout tilJumlah,
      @NonNull RelativeLayout tilKode, @NonNull TextInputLayout tilNama,
      @NonNull TextInputLayout tilProduk, @NonNull TextInputLayout tilSatuan,
      @NonNull LinearLayout tilSp, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.beli = beli;
    this.harga = harga;
    this.jumlah = jumlah;
    this.kode = kode;
    this.kodeTv = kodeTv;
    this.nama = nama;
    this.produk = produk;
    this.satuan = satuan;
    this.scan = scan;
    this.simpan = simpan;
    this.tilBeli = tilBeli;
    this.tilHarga = tilHarga;
    this.tilJumlah = tilJumlah;
    this.tilKode = tilKode;
    this.tilNama = tilNama;
    this.tilProduk = tilProduk;
    this.tilSatuan = tilSatuan;
    this.tilSp = tilSp;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKiosProdukEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's own layout parameters from the
    // layout element are then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKiosProdukEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout parameters. Attaching
    // happens through addView below.
    View root = inflater.inflate(R.layout.dialog_kios_produk_edit, parent, false);
    // When this flag is true, the parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosProdukEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id keeps the id just tried. The lookup order
    // therefore decides which missing view the exception names when several are absent.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.beli;
      TextInputEditText beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.harga;
      TextInputEditText harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.kode;
      TextInputEditText kode = ViewBindings.findChildViewById(rootView, id);
      if (kode == null) {
        break missingId;
      }

      id = R.id.kodeTv;
      TextView kodeTv = ViewBindings.findChildViewById(rootView, id);
      if (kodeTv == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      // Example: if the layout lacks R.id.produk, the first seven lookups succeed, this one
      // returns null, and the block exits with id still R.id.produk. The message then ends in
      // id/produk.
      id = R.id.produk;
      TextInputEditText produk = ViewBindings.findChildViewById(rootView, id);
      if (produk == null) {
        break missingId;
      }

      id = R.id.satuan;
      TextInputEditText satuan = ViewBindings.findChildViewById(rootView, id);
      if (satuan == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.til_beli;
      TextInputLayout tilBeli = ViewBindings.findChildViewById(rootView, id);
      if (tilBeli == null) {
        break missingId;
      }

      id = R.id.til_harga;
      TextInputLayout tilHarga = ViewBindings.findChildViewById(rootView, id);
      if (tilHarga == null) {
        break missingId;
      }

      id = R.id.til_jumlah;
      TextInputLayout tilJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tilJumlah == null) {
        break missingId;
      }

      id = R.id.til_kode;
      RelativeLayout tilKode = ViewBindings.findChildViewById(rootView, id);
      if (tilKode == null) {
        break missingId;
      }

      id = R.id.til_nama;
      TextInputLayout tilNama = ViewBindings.findChildViewById(rootView, id);
      if (tilNama == null) {
        break missingId;
      }

      id = R.id.til_produk;
      TextInputLayout tilProduk = ViewBindings.findChildViewById(rootView, id);
      if (tilProduk == null) {
        break missingId;
      }

      id = R.id.til_satuan;
      TextInputLayout tilSatuan = ViewBindings.findChildViewById(rootView, id);
      if (tilSatuan == null) {
        break missingId;
      }

      id = R.id.til_sp;
      LinearLayout tilSp = ViewBindings.findChildViewById(rootView, id);
      if (tilSp == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views. The root is cast to
      // MaterialCardView only at this point.
      return new DialogKiosProdukEditBinding((MaterialCardView) rootView, batal, beli, harga,
          jumlah, kode, kodeTv, nama, produk, satuan, scan, simpan, tilBeli, tilHarga, tilJumlah,
          tilKode, tilNama, tilProduk, tilSatuan, tilSp, tv);
    }
    // Converts the saved int id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

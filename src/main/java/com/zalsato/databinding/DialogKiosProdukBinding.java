/*
 * Gives typed access to eighteen child views of the dialog_kios_produk layout, under a
 * MaterialCardView root. The children include two PowerSpinnerView dropdowns from the skydoves
 * powerspinner library, text fields with their TextInputLayouts, and an ImageView. inflate creates
 * the tree and hands it to bind. bind fetches each child by id in declaration order and either
 * returns a fully populated instance or throws a NullPointerException naming the first id it could
 * not find. All fields are final, so the object stays tied to the single tree it was built from.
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
import com.skydoves.powerspinner.PowerSpinnerView;

public final class DialogKiosProdukBinding implements ViewBinding {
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
   * A PowerSpinnerView, not a TextInputEditText, is bound at this id; satuanSp below is a
   * PowerSpinnerView too.
   */
  @NonNull
  public final PowerSpinnerView produkSp;

  @NonNull
  public final PowerSpinnerView satuanSp;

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
   * Bound as a RelativeLayout, unlike the other til fields. findChildViewById casts to the local
   * variable's type, so a view of another type at R.id.til_kode fails with ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final RelativeLayout tilKode;

  @NonNull
  public final TextInputLayout tilNama;

  /**
   * A LinearLayout found at R.id.til_sp; going by the layout, its type differs from the
   * TextInputLayout fields.
   */
  @NonNull
  public final LinearLayout tilSp;

  @NonNull
  public final TextView tv;

  /**
   * Private; bind invokes it only after all eighteen lookups succeed. No instance therefore holds
   * a null child.
   */
  private DialogKiosProdukBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton batal,
      @NonNull TextInputEditText beli, @NonNull TextInputEditText harga,
      @NonNull TextInputEditText jumlah, @NonNull TextInputEditText kode,
      @NonNull TextView kodeTv, @NonNull TextInputEditText nama, @NonNull PowerSpinnerView produkSp,
      @NonNull PowerSpinnerView satuanSp, @NonNull ImageView scan, @NonNull MaterialButton simpan,
      @NonNull TextInputLayout tilBeli, @NonNull TextInputLayout tilHarga,
      @NonNull TextInputLayout tilJumlah, @NonNull RelativeLayout tilKode,
      @NonNull TextInputLayout tilNama, @NonNull LinearLayout tilSp, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.beli = beli;
    this.harga = harga;
    this.jumlah = jumlah;
    this.kode = kode;
    this.kodeTv = kodeTv;
    this.nama = nama;
    this.produkSp = produkSp;
    this.satuanSp = satuanSp;
    this.scan = scan;
    this.simpan = simpan;
    this.tilBeli = tilBeli;
    this.tilHarga = tilHarga;
    this.tilJumlah = tilJumlah;
    this.tilKode = tilKode;
    this.tilNama = tilNama;
    this.tilSp = tilSp;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKiosProdukBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's declared layout parameters are dropped and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKiosProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the explicit addView below
    // attaches the root exactly once.
    View root = inflater.inflate(R.layout.dialog_kios_produk, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must supply a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosProdukBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on break id names the view that was missing.
    // Only the first absence is reported, even if later views are also missing.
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

      id = R.id.produkSp;
      // Example: if produkSp is missing, seven lookups succeed, this one returns null, and the
      // block exits with id equal to R.id.produkSp. The exception message then ends in
      // id/produkSp.
      PowerSpinnerView produkSp = ViewBindings.findChildViewById(rootView, id);
      if (produkSp == null) {
        break missingId;
      }

      id = R.id.satuanSp;
      PowerSpinnerView satuanSp = ViewBindings.findChildViewById(rootView, id);
      if (satuanSp == null) {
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

      // Reached only after every lookup has passed. The cast requires a MaterialCardView root.
      return new DialogKiosProdukBinding((MaterialCardView) rootView, batal, beli, harga, jumlah,
          kode, kodeTv, nama, produkSp, satuanSp, scan, simpan, tilBeli, tilHarga, tilJumlah,
          tilKode, tilNama, tilSp, tv);
    }
    // getResources().getResourceName turns the saved int id into its package:type/entry string. An
    // id not defined in the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

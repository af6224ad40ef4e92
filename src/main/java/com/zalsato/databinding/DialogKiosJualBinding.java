/*
 * Binds the dialog_kios_jual layout, whose root must be a MaterialCardView, to ten typed
 * child-view fields. Both inflate overloads end in bind, which is also the entry point for a tree
 * that was already inflated. bind resolves the children one by one by id and returns an instance
 * only if none is missing. Otherwise it throws a NullPointerException that carries the resource
 * name of the first id not found.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogKiosJualBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  @NonNull
  public final MaterialButton jual;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextView kodeProduk;

  /**
   * An androidx CardView, a different class from the MaterialCardView used as root. The same
   * applies to report.
   */
  @NonNull
  public final CardView namaCv;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final CardView report;

  @NonNull
  public final TextView satuan;

  @NonNull
  public final TextView total;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private DialogKiosJualBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton batal,
      @NonNull TextView harga, @NonNull MaterialButton jual, @NonNull TextInputEditText jumlah,
      @NonNull TextView kodeProduk, @NonNull CardView namaCv, @NonNull TextView namaProduk,
      @NonNull CardView report, @NonNull TextView satuan, @NonNull TextView total) {
    this.rootView = rootView;
    this.batal = batal;
    this.harga = harga;
    this.jual = jual;
    this.jumlah = jumlah;
    this.kodeProduk = kodeProduk;
    this.namaCv = namaCv;
    this.namaProduk = namaProduk;
    this.report = report;
    this.satuan = satuan;
    this.total = total;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKiosJualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters declared on the layout's root element are not
    // applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKiosJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below controls attachment. A given parent still
    // provides the layout parameters.
    View root = inflater.inflate(R.layout.dialog_kios_jual, parent, false);
    // Requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosJualBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id unchanged, which lets the code
    // after the block name the exact view that was missing.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.jual;
      MaterialButton jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.kode_produk;
      TextView kodeProduk = ViewBindings.findChildViewById(rootView, id);
      if (kodeProduk == null) {
        break missingId;
      }

      id = R.id.nama_cv;
      CardView namaCv = ViewBindings.findChildViewById(rootView, id);
      if (namaCv == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.report;
      CardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.satuan;
      TextView satuan = ViewBindings.findChildViewById(rootView, id);
      if (satuan == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root is cast only here, after all ten children were found. A non-MaterialCardView root
      // would fail with ClassCastException rather than the missing-view error.
      return new DialogKiosJualBinding((MaterialCardView) rootView, batal, harga, jual, jumlah,
          kodeProduk, namaCv, namaProduk, report, satuan, total);
    }
    // Example: if harga is missing, batal is found first, then the harga lookup returns null and
    // breaks out with id equal to R.id.harga. The message ends with the name ending in id/harga.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

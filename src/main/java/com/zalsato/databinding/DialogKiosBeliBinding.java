/*
 * Binds the dialog_kios_beli layout, rooted in a MaterialCardView, to ten typed child fields, two
 * of them TextInputEditText inputs. inflate creates the view and passes the root to bind. bind
 * searches below the root for each id in turn, throws with the resource name of the first one
 * absent, and otherwise builds the binding through the private constructor. The binding only holds
 * references; it neither reads nor writes the views' contents.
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

public final class DialogKiosBeliBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton beli;

  /**
   * harga is an editable TextInputEditText here, while the dialog_history2 binding takes the same
   * id as a TextView; each binding searches only its own root, so the required type depends on the
   * layout being bound.
   */
  @NonNull
  public final TextInputEditText harga;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextView kodeProduk;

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
   * Takes the references in bind's lookup order and stores each once; the fields are final, so the
   * binding cannot be pointed at other views later.
   */
  private DialogKiosBeliBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton batal,
      @NonNull MaterialButton beli, @NonNull TextInputEditText harga,
      @NonNull TextInputEditText jumlah, @NonNull TextView kodeProduk, @NonNull CardView namaCv,
      @NonNull TextView namaProduk, @NonNull CardView report, @NonNull TextView satuan,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.batal = batal;
    this.beli = beli;
    this.harga = harga;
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

  /**
   * Delegates with a null parent and no attachment, giving a detached root with no parent layout
   * params.
   */
  @NonNull
  public static DialogKiosBeliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKiosBeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.dialog_kios_beli, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosBeliBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order; if batal is absent, beli and the rest are never searched.
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires a MaterialCardView root; otherwise a ClassCastException is thrown even
      // though every child was found.
      return new DialogKiosBeliBinding((MaterialCardView) rootView, batal, beli, harga, jumlah,
          kodeProduk, namaCv, namaProduk, report, satuan, total);
    }
    // Example: if kode_produk is missing, the four earlier lookups succeeded, id is
    // R.id.kode_produk, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

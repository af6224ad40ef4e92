/*
 * Keeps the FrameLayout root of the dialog_bayar layout and ten views inside it: two
 * MaterialButtons, a TextInputEditText with its TextInputLayout, four TextViews and two CardViews.
 * inflate and bind return the same kind of fully populated object. bind checks every view before
 * the private constructor runs, so no field can be null. Callers either inflate the layout through
 * this class or pass an existing root to bind, then read the public fields directly.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogBayarBinding implements ViewBinding {
  /**
   * Only readable through getRoot; it is the view bind received, narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText bayar;

  @NonNull
  public final MaterialButton jual;

  @NonNull
  public final TextView kembali;

  @NonNull
  public final TextView kembaliTv;

  @NonNull
  public final CardView namaCv;

  @NonNull
  public final CardView report;

  @NonNull
  public final TextInputLayout tilHarga;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTv;

  private DialogBayarBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull TextInputEditText bayar, @NonNull MaterialButton jual, @NonNull TextView kembali,
      @NonNull TextView kembaliTv, @NonNull CardView namaCv, @NonNull CardView report,
      @NonNull TextInputLayout tilHarga, @NonNull TextView total, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.batal = batal;
    this.bayar = bayar;
    this.jual = jual;
    this.kembali = kembali;
    this.kembaliTv = kembaliTv;
    this.namaCv = namaCv;
    this.report = report;
    this.tilHarga = tilHarga;
    this.total = total;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBayarBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root is inflated without container layout parameters and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBayarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The explicit addView below does the attaching, so a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bayar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBayarBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in a fixed order, and id always holds the ID currently being checked.
    // The first null result exits this labelled block. For example, if the first five views
    // resolve but nama_cv is missing, id is R.id.nama_cv when the block ends, so the message names
    // nama_cv and report, til_harga, total and total_tv are not checked. Reordering these steps
    // changes which ID is reported when several are missing.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.bayar;
      TextInputEditText bayar = ViewBindings.findChildViewById(rootView, id);
      if (bayar == null) {
        break missingId;
      }

      id = R.id.jual;
      MaterialButton jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.kembali;
      TextView kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.kembali_tv;
      TextView kembaliTv = ViewBindings.findChildViewById(rootView, id);
      if (kembaliTv == null) {
        break missingId;
      }

      id = R.id.nama_cv;
      CardView namaCv = ViewBindings.findChildViewById(rootView, id);
      if (namaCv == null) {
        break missingId;
      }

      id = R.id.report;
      CardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.til_harga;
      TextInputLayout tilHarga = ViewBindings.findChildViewById(rootView, id);
      if (tilHarga == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a FrameLayout; otherwise ClassCastException
      // is thrown before any binding exists.
      return new DialogBayarBinding((FrameLayout) rootView, batal, bayar, jual, kembali, kembaliTv,
          namaCv, report, tilHarga, total, totalTv);
    }
    // Only a break reaches this point, so id is the first unresolved view. getResourceName gives
    // its full name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_preview_admin layout so callers reach its views through typed final fields
 * instead of repeated lookups. Callers either use inflate, which builds the view tree and passes
 * it to bind, or call bind directly on a tree they already hold. bind resolves every required id
 * in turn, and only when all are present does the private constructor store them. The included
 * layout is wrapped in its own InfoTagihanBinding rather than exposed as a plain view. An instance
 * holds nothing beyond these references, so it stays usable as long as its root view does.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Every public field is final and non-null once construction succeeds, because bind refuses to
 * build an instance with any view absent.
 */
public final class DialogPreviewAdminBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox barcode;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  /**
   * Holds a nested binding, not a view, so the included layout's children are reached through
   * include rather than through fields on this class.
   */
  @NonNull
  public final InfoTagihanBinding include;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final CardView layy;

  @NonNull
  public final CardView namaCv;

  @NonNull
  public final MaterialCheckBox saveAdm;

  @NonNull
  public final PowerSpinnerView spinAdm;

  private DialogPreviewAdminBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox barcode, @NonNull MaterialButton batal, @NonNull TextView harga,
      @NonNull InfoTagihanBinding include, @NonNull MaterialButton kirim, @NonNull CardView layy,
      @NonNull CardView namaCv, @NonNull MaterialCheckBox saveAdm,
      @NonNull PowerSpinnerView spinAdm) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.batal = batal;
    this.harga = harga;
    this.include = include;
    this.kirim = kirim;
    this.layy = layy;
    this.namaCv = namaCv;
    this.saveAdm = saveAdm;
    this.spinAdm = spinAdm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it, while attaching is done separately below; when attachToParent is true the caller
    // must supply a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_preview_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewAdminBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in a fixed order, so the first absent id is the one reported: if both harga and
    // kirim were missing, the message would name harga and kirim would never be searched.
    missingId: {
      id = R.id.barcode;
      MaterialCheckBox barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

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

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include id is found as a plain view first, then handed to InfoTagihanBinding.bind to
      // resolve that layout's own children.
      InfoTagihanBinding binding_include = InfoTagihanBinding.bind(include);

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.layy;
      CardView layy = ViewBindings.findChildViewById(rootView, id);
      if (layy == null) {
        break missingId;
      }

      id = R.id.nama_cv;
      CardView namaCv = ViewBindings.findChildViewById(rootView, id);
      if (namaCv == null) {
        break missingId;
      }

      id = R.id.saveAdm;
      MaterialCheckBox saveAdm = ViewBindings.findChildViewById(rootView, id);
      if (saveAdm == null) {
        break missingId;
      }

      id = R.id.spin_adm;
      PowerSpinnerView spinAdm = ViewBindings.findChildViewById(rootView, id);
      if (spinAdm == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException even if all ids were found.
      return new DialogPreviewAdminBinding((FrameLayout) rootView, barcode, batal, harga,
          binding_include, kirim, layy, namaCv, saveAdm, spinAdm);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so its name
    // (for example "com.zalsato:id/harga") goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

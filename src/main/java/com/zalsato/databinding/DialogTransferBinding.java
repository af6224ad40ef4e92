/*
 * Binds the dialog_transfer layout to final typed fields: a FrameLayout root with two text inputs
 * and their TextInputLayouts, two buttons and a TextView. inflate creates the views and passes the
 * root to bind. bind looks up the seven children by id and either constructs the binding or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText alamatEt;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText penerimaEt;

  @NonNull
  public final TextInputLayout tilAlamat;

  @NonNull
  public final TextInputLayout tilPenerima;

  @NonNull
  public final TextView tv;

  /**
   * Called only from bind once every view is known to be present, so none of the public fields can
   * hold null.
   */
  private DialogTransferBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText alamatEt, @NonNull MaterialButton batal,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText penerimaEt,
      @NonNull TextInputLayout tilAlamat, @NonNull TextInputLayout tilPenerima,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.alamatEt = alamatEt;
    this.batal = batal;
    this.kirim = kirim;
    this.penerimaEt = penerimaEt;
    this.tilAlamat = tilAlamat;
    this.tilPenerima = tilPenerima;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root get no layout params
    // built for them and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root, which bind needs, rather
    // than the parent; attaching, when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.dialog_transfer, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The check order decides the reported id: if alamat_et and tv are both absent, the
      // exception names alamat_et.
      id = R.id.alamat_et;
      TextInputEditText alamatEt = ViewBindings.findChildViewById(rootView, id);
      if (alamatEt == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.penerima_et;
      TextInputEditText penerimaEt = ViewBindings.findChildViewById(rootView, id);
      if (penerimaEt == null) {
        break missingId;
      }

      id = R.id.til_alamat;
      TextInputLayout tilAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tilAlamat == null) {
        break missingId;
      }

      id = R.id.til_penerima;
      TextInputLayout tilPenerima = ViewBindings.findChildViewById(rootView, id);
      if (tilPenerima == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; bind given any other root throws
      // ClassCastException here after all seven lookups succeed.
      return new DialogTransferBinding((FrameLayout) rootView, alamatEt, batal, kirim, penerimaEt,
          tilAlamat, tilPenerima, tv);
    }
    // getResourceName expands the numeric id to package:type/name so the exception text identifies
    // the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

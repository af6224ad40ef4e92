/*
 * Finds the views of dialog_input_harga and keeps typed references to them. inflate builds the
 * layout detached, attaches it on request and passes the root to bind. bind throws with the
 * missing id's resource name as soon as one lookup returns null.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsato.R;

/**
 * Binds R.layout.dialog_input_harga. Every view is required; bind throws when one is missing.
 */
public final class DialogInputHargaBinding implements ViewBinding {
  /**
   * Set from the view bind receives, cast to FrameLayout after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * edHarga is a TextInputEditText and tilHarga the TextInputLayout with id til_harga; each has
   * its own lookup.
   */
  @NonNull
  public final TextInputEditText edHarga;

  @NonNull
  public final TextInputLayout tilHarga;

  private DialogInputHargaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnDone,
      @NonNull TextInputEditText edHarga,
      @NonNull TextInputLayout tilHarga) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edHarga = edHarga;
    this.tilHarga = tilHarga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputHargaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputHargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root, not parent, comes back; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_harga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputHargaBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the throw below reports whichever of btn_done, ed_harga
    // or til_harga was missing first.
    int id;
    missingId: {
      id = R.id.btn_done;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ed_harga;
      TextInputEditText edHarga = ViewBindings.findChildViewById(rootView, id);
      if (edHarga == null) {
        break missingId;
      }

      id = R.id.til_harga;
      TextInputLayout tilHarga = ViewBindings.findChildViewById(rootView, id);
      if (tilHarga == null) {
        break missingId;
      }

      return new DialogInputHargaBinding((FrameLayout) rootView,
          btnDone,
          edHarga,
          tilHarga);
    }
    // For a missing ed_harga the message ends with com.zalsato:id/ed_harga.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

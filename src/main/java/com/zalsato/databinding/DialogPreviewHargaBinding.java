/*
 * Wraps the dialog_preview_harga layout, giving callers typed, final references to its ten views
 * through a single object. inflate creates the tree from the layout and forwards it to bind; bind
 * can also be called on an existing tree. bind looks up each required id in a fixed order and
 * builds an instance only when every lookup succeeds, otherwise it throws naming the first missing
 * id. The text input field, its layout wrapper and the plain text views are all exposed directly,
 * with no nested bindings. Nothing is cached, so each call yields a fresh instance tied to the
 * given root.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A successful bind guarantees all ten fields are non-null; there is no partially filled instance.
 */
public final class DialogPreviewHargaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox barcode;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  /**
   * Typed as TextInputEditText, so the view under the jual id must be that class or a subclass for
   * the assignment in bind to hold.
   */
  @NonNull
  public final TextInputEditText jual;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final CardView layy;

  @NonNull
  public final CardView namaCv;

  @NonNull
  public final TextView selisih;

  @NonNull
  public final TextInputLayout tilHarga;

  /**
   * Although the name begins like tilHarga, this one is a LinearLayout, not a TextInputLayout.
   */
  @NonNull
  public final LinearLayout tilSelisih;

  private DialogPreviewHargaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox barcode, @NonNull MaterialButton batal, @NonNull TextView harga,
      @NonNull TextInputEditText jual, @NonNull MaterialButton kirim, @NonNull CardView layy,
      @NonNull CardView namaCv, @NonNull TextView selisih, @NonNull TextInputLayout tilHarga,
      @NonNull LinearLayout tilSelisih) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.batal = batal;
    this.harga = harga;
    this.jual = jual;
    this.kirim = kirim;
    this.layy = layy;
    this.namaCv = namaCv;
    this.selisih = selisih;
    this.tilHarga = tilHarga;
    this.tilSelisih = tilSelisih;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewHargaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewHargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build matching layout params
    // without attaching; the attach step below then calls addView on parent, so a null parent is
    // only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_preview_harga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewHargaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Each failed lookup leaves id pointing at the view just searched for; for example, if selisih
    // is absent, the block exits with id equal to R.id.selisih and the later til_harga and
    // til_selisih lookups never run.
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

      id = R.id.selisih;
      TextView selisih = ViewBindings.findChildViewById(rootView, id);
      if (selisih == null) {
        break missingId;
      }

      id = R.id.til_harga;
      TextInputLayout tilHarga = ViewBindings.findChildViewById(rootView, id);
      if (tilHarga == null) {
        break missingId;
      }

      id = R.id.til_selisih;
      LinearLayout tilSelisih = ViewBindings.findChildViewById(rootView, id);
      if (tilSelisih == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; a different root class throws
      // ClassCastException after all lookups pass.
      return new DialogPreviewHargaBinding((FrameLayout) rootView, barcode, batal, harga, jual,
          kirim, layy, namaCv, selisih, tilHarga, tilSelisih);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

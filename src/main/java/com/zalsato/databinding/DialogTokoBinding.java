/*
 * Gives typed access to the views of the dialog_toko layout, whose MaterialCardView root holds
 * three text inputs with their TextInputLayouts, two buttons and a TextView. Both inflate
 * overloads inflate the layout and pass the new root to bind. bind finds each child by id and
 * builds the immutable binding. A missing child makes bind throw a NullPointerException naming the
 * first absent id, so bind never returns a partial binding.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogTokoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputEditText almToko;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText iklanToko;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputLayout tilAlamat;

  @NonNull
  public final TextInputLayout tilIklan;

  @NonNull
  public final TextInputLayout tilToko;

  @NonNull
  public final TextInputEditText tokoEt;

  @NonNull
  public final TextView tv;

  /**
   * Only bind calls this, and only after all nine lookups have succeeded, so every public field is
   * non-null and assigned once.
   */
  private DialogTokoBinding(@NonNull MaterialCardView rootView, @NonNull TextInputEditText almToko,
      @NonNull MaterialButton batal, @NonNull TextInputEditText iklanToko,
      @NonNull MaterialButton kirim, @NonNull TextInputLayout tilAlamat,
      @NonNull TextInputLayout tilIklan, @NonNull TextInputLayout tilToko,
      @NonNull TextInputEditText tokoEt, @NonNull TextView tv) {
    this.rootView = rootView;
    this.almToko = almToko;
    this.batal = batal;
    this.iklanToko = iklanToko;
    this.kirim = kirim;
    this.tilAlamat = tilAlamat;
    this.tilIklan = tilIklan;
    this.tilToko = tilToko;
    this.tokoEt = tokoEt;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTokoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTokoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching by hand below
    // keeps the returned view the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_toko, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTokoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first missing one is reported: with both
      // alm_toko and kirim absent, the message names alm_toko and kirim is never looked up.
      id = R.id.alm_toko;
      TextInputEditText almToko = ViewBindings.findChildViewById(rootView, id);
      if (almToko == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.iklan_toko;
      TextInputEditText iklanToko = ViewBindings.findChildViewById(rootView, id);
      if (iklanToko == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.til_alamat;
      TextInputLayout tilAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tilAlamat == null) {
        break missingId;
      }

      id = R.id.til_iklan;
      TextInputLayout tilIklan = ViewBindings.findChildViewById(rootView, id);
      if (tilIklan == null) {
        break missingId;
      }

      id = R.id.til_toko;
      TextInputLayout tilToko = ViewBindings.findChildViewById(rootView, id);
      if (tilToko == null) {
        break missingId;
      }

      id = R.id.toko_et;
      TextInputEditText tokoEt = ViewBindings.findChildViewById(rootView, id);
      if (tokoEt == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root type fails here with a
      // ClassCastException even when all ids were found.
      return new DialogTokoBinding((MaterialCardView) rootView, almToko, batal, iklanToko, kirim,
          tilAlamat, tilIklan, tilToko, tokoEt, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

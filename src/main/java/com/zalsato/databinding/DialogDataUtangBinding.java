/*
 * Binds the views of the dialog_data_utang layout to typed final fields so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind searches for eight views by id in a fixed order and either builds an instance or throws,
 * naming the first id it could not find. The private constructor only stores what bind found, so
 * every instance holds non-null views, and getRoot hands back the FrameLayout to show or attach.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogDataUtangBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; bind does that cast only after all eight
   * lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText alamatEt;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final TextInputLayout tilAlamat;

  @NonNull
  public final LinearLayout tilData;

  @NonNull
  public final TextInputLayout tilToko;

  @NonNull
  public final TextInputEditText tokoEt;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances come only from bind, which has already null-checked each view; nothing
   * is checked again here.
   */
  private DialogDataUtangBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText alamatEt,
      @NonNull MaterialButton batal, @NonNull MaterialButton simpan,
      @NonNull TextInputLayout tilAlamat, @NonNull LinearLayout tilData,
      @NonNull TextInputLayout tilToko, @NonNull TextInputEditText tokoEt, @NonNull TextView tv) {
    this.rootView = rootView;
    this.alamatEt = alamatEt;
    this.batal = batal;
    this.simpan = simpan;
    this.tilAlamat = tilAlamat;
    this.tilData = tilData;
    this.tilToko = tilToko;
    this.tokoEt = tokoEt;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataUtangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below; the parent is still passed so the root
    // gets LayoutParams that fit it.
    View root = inflater.inflate(R.layout.dialog_data_utang, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataUtangBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.til_alamat;
      TextInputLayout tilAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tilAlamat == null) {
        break missingId;
      }

      id = R.id.til_data;
      LinearLayout tilData = ViewBindings.findChildViewById(rootView, id);
      if (tilData == null) {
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

      return new DialogDataUtangBinding((FrameLayout) rootView, alamatEt, batal, simpan, tilAlamat,
          tilData, tilToko, tokoEt, tv);
    }
    // id still holds the id whose lookup failed: if alamat_et and batal are found but simpan is
    // not, the message names the simpan resource and the five ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

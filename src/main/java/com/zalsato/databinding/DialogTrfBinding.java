/*
 * Binds the dialog_trf layout to typed fields: a FrameLayout root and fifteen children. These are
 * four text inputs each with its TextInputLayout, two MaterialButtons, two ImageButtons, a
 * TextView, a RelativeLayout and a SwitchMultiButton from the kingja switchbutton library. Callers
 * go through inflate or pass an existing view straight to bind; either way bind resolves all
 * fifteen ids before the private constructor runs. The binding stores view references only and
 * sets no listeners or values of its own on them.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class DialogTrfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText agen;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextInputEditText ket;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final TextInputLayout tilAgen;

  @NonNull
  public final TextInputLayout tilJumlah;

  @NonNull
  public final TextInputLayout tilKet;

  @NonNull
  public final TextInputLayout tilPin;

  /**
   * Despite the til prefix shared with the TextInputLayout fields, tilTv is a RelativeLayout, and
   * bind casts the view found under til_tv to that type.
   */
  @NonNull
  public final RelativeLayout tilTv;

  @NonNull
  public final SwitchMultiButton trfSwitch;

  /**
   * Only bind reaches this constructor, after checking each of the fifteen views for null. The
   * argument list must stay in step with the fields, because several parameters share a type, such
   * as the four TextInputEditTexts.
   */
  private DialogTrfBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText agen,
      @NonNull MaterialButton batal, @NonNull ImageButton contact,
      @NonNull TextInputEditText jumlah, @NonNull TextInputEditText ket,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText pin, @NonNull ImageButton scan,
      @NonNull TextView terbilang, @NonNull TextInputLayout tilAgen,
      @NonNull TextInputLayout tilJumlah, @NonNull TextInputLayout tilKet,
      @NonNull TextInputLayout tilPin, @NonNull RelativeLayout tilTv,
      @NonNull SwitchMultiButton trfSwitch) {
    this.rootView = rootView;
    this.agen = agen;
    this.batal = batal;
    this.contact = contact;
    this.jumlah = jumlah;
    this.ket = ket;
    this.kirim = kirim;
    this.pin = pin;
    this.scan = scan;
    this.terbilang = terbilang;
    this.tilAgen = tilAgen;
    this.tilJumlah = tilJumlah;
    this.tilKet = tilKet;
    this.tilPin = tilPin;
    this.tilTv = tilTv;
    this.trfSwitch = trfSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrfBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the layout root; a given parent only
    // supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.dialog_trf, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first null lookup ends the block, so later ids are never searched: if agen is present
      // but batal and pin are missing, the error names batal.
      id = R.id.agen;
      TextInputEditText agen = ViewBindings.findChildViewById(rootView, id);
      if (agen == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.ket;
      TextInputEditText ket = ViewBindings.findChildViewById(rootView, id);
      if (ket == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
        break missingId;
      }

      id = R.id.til_agen;
      TextInputLayout tilAgen = ViewBindings.findChildViewById(rootView, id);
      if (tilAgen == null) {
        break missingId;
      }

      id = R.id.til_jumlah;
      TextInputLayout tilJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tilJumlah == null) {
        break missingId;
      }

      id = R.id.til_ket;
      TextInputLayout tilKet = ViewBindings.findChildViewById(rootView, id);
      if (tilKet == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_tv;
      RelativeLayout tilTv = ViewBindings.findChildViewById(rootView, id);
      if (tilTv == null) {
        break missingId;
      }

      // SwitchMultiButton is a library type, so a view under trf_switch of another class fails
      // with ClassCastException on this assignment, not with the missing-view message.
      id = R.id.trf_switch;
      SwitchMultiButton trfSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trfSwitch == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the FrameLayout cast means bind also
      // rejects roots of any other type.
      return new DialogTrfBinding((FrameLayout) rootView, agen, batal, contact, jumlah, ket, kirim,
          pin, scan, terbilang, tilAgen, tilJumlah, tilKet, tilPin, tilTv, trfSwitch);
    }
    // getResourceName renders the failing id as package:type/name, which makes the exception point
    // at the exact view in dialog_trf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

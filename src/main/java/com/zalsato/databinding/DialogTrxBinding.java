/*
 * Connects the views of the dialog_trx layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves eleven child ids in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Callers holding an already inflated tree can call bind directly.
 * The binding keeps no state beyond the final view references, so each instance belongs to the one
 * tree it was built from.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null once a binding exists.
 */
public final class DialogTrxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView calender;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextInputEditText hp;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputEditText tgl;

  @NonNull
  public final RelativeLayout tilHp;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final RelativeLayout tilTgl;

  @NonNull
  public final TextView tv;

  /**
   * Stores the references bind has already checked; it does no validation of its own.
   */
  private DialogTrxBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull ImageView calender, @NonNull ImageView contact, @NonNull TextInputEditText hp,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText pin, @NonNull TextInputEditText tgl,
      @NonNull RelativeLayout tilHp, @NonNull TextInputLayout tilPin, @NonNull RelativeLayout tilTgl,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.calender = calender;
    this.contact = contact;
    this.hp = hp;
    this.kirim = kirim;
    this.pin = pin;
    this.tgl = tgl;
    this.tilHp = tilHp;
    this.tilPin = tilPin;
    this.tilTgl = tilTgl;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot apply the root's layout_ attributes from the XML, so the
   * caller must supply layout params when adding the root later.
   */
  @NonNull
  public static DialogTrxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static DialogTrxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs; letting the inflater attach
    // would return parent instead.
    View root = inflater.inflate(R.layout.dialog_trx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of dialog_trx; the cast at the end throws ClassCastException
   * if it is not a FrameLayout, even when all ids are found.
   */
  @NonNull
  public static DialogTrxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order of the lookups decides which id is reported: if batal is found but calender is
    // not, id still holds R.id.calender when the break happens, and the remaining nine ids are
    // never searched.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.calender;
      ImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.hp;
      TextInputEditText hp = ViewBindings.findChildViewById(rootView, id);
      if (hp == null) {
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

      id = R.id.tgl;
      TextInputEditText tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.til_hp;
      RelativeLayout tilHp = ViewBindings.findChildViewById(rootView, id);
      if (tilHp == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_tgl;
      RelativeLayout tilTgl = ViewBindings.findChildViewById(rootView, id);
      if (tilTgl == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new DialogTrxBinding((FrameLayout) rootView, batal, calender, contact, hp, kirim, pin,
          tgl, tilHp, tilPin, tilTgl, tv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

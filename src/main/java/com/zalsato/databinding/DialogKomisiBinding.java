/*
 * Inflates the dialog_komisi layout and holds eight of its child views in public final fields, so
 * callers reach them without their own lookups. Both inflate overloads end in bind, which looks up
 * each id in a fixed order and builds the object only when every view is found, otherwise throwing
 * a NullPointerException that names the missing id. The root must be a FrameLayout, because bind
 * casts it.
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

/**
 * Instances come only from bind through the private constructor, so every public field holds a
 * non-null view found under one root.
 */
public final class DialogKomisiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout tilJumlah;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tukarKomisi;

  @NonNull
  public final TextView tv;

  private DialogKomisiBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull TextInputEditText jumlah, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout tilJumlah,
      @NonNull TextInputLayout tilPin, @NonNull TextView tukarKomisi, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.jumlah = jumlah;
    this.kirim = kirim;
    this.pin = pin;
    this.tilJumlah = tilJumlah;
    this.tilPin = tilPin;
    this.tukarKomisi = tukarKomisi;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKomisiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's LayoutParams from its
    // layout_ attributes, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKomisiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is what bind receives; attaching
    // is done by hand below, and a true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_komisi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKomisiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.batal;
      // findChildViewById searches below rootView, not rootView itself; a null result jumps past
      // the return to the throw after the block.
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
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

      id = R.id.til_jumlah;
      TextInputLayout tilJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tilJumlah == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tukar_komisi;
      TextView tukarKomisi = ViewBindings.findChildViewById(rootView, id);
      if (tukarKomisi == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout.
      return new DialogKomisiBinding((FrameLayout) rootView, batal, jumlah, kirim, pin, tilJumlah,
          tilPin, tukarKomisi, tv);
    }
    // getResourceName gives the "package:type/entry" form, for example ending in "id/pin" when the
    // pin lookup failed; an id unknown to these resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

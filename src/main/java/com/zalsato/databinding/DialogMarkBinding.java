/*
 * Inflates dialog_mark and binds ten of its views, namely three TextInputEditTexts, two
 * MaterialButtons, an ImageButton, two TextInputLayouts, a RelativeLayout and a TextView, into
 * public final fields. Both inflate overloads end in bind, which tries the ids in a fixed order
 * and constructs the binding only when all ten are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a FrameLayout, as bind casts
 * it.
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

public final class DialogMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText agen;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText markup;

  @NonNull
  public final TextInputEditText pin;

  /**
   * tilAgen is a RelativeLayout, unlike tilMarkup and tilPin, so TextInputLayout methods such as
   * setError are not available on it.
   */
  @NonNull
  public final RelativeLayout tilAgen;

  @NonNull
  public final TextInputLayout tilMarkup;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tv;

  private DialogMarkBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText agen,
      @NonNull MaterialButton batal, @NonNull ImageButton contact, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText markup, @NonNull TextInputEditText pin,
      @NonNull RelativeLayout tilAgen, @NonNull TextInputLayout tilMarkup,
      @NonNull TextInputLayout tilPin, @NonNull TextView tv) {
    this.rootView = rootView;
    this.agen = agen;
    this.batal = batal;
    this.contact = contact;
    this.kirim = kirim;
    this.markup = markup;
    this.pin = pin;
    this.tilAgen = tilAgen;
    this.tilMarkup = tilMarkup;
    this.tilPin = tilPin;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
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
      // The generic lookup casts to ImageButton here, so a view with this id of an incompatible
      // class throws ClassCastException rather than reaching the null check.
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.markup;
      TextInputEditText markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.til_agen;
      // The declared type is RelativeLayout, so the view with id til_agen must be a RelativeLayout
      // or a subclass.
      RelativeLayout tilAgen = ViewBindings.findChildViewById(rootView, id);
      if (tilAgen == null) {
        break missingId;
      }

      id = R.id.til_markup;
      TextInputLayout tilMarkup = ViewBindings.findChildViewById(rootView, id);
      if (tilMarkup == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only with all ten views non-null; the arguments follow the constructor's parameter
      // order, agen through tv.
      return new DialogMarkBinding((FrameLayout) rootView, agen, batal, contact, kirim, markup, pin,
          tilAgen, tilMarkup, tilPin, tv);
    }
    // If both agen and pin are missing, only agen is reported, because it is checked first and the
    // search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

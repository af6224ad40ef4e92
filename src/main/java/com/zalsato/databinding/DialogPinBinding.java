/*
 * Inflates dialog_pin and binds two MaterialButtons, a TextInputEditText, a TextInputLayout and a
 * TextView into public final fields. The inflate overloads end in bind, which checks the five ids
 * in order and builds the binding only when each is present. Otherwise it throws a
 * NullPointerException naming the first missing one. The root must be a FrameLayout.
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

public final class DialogPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout til;

  @NonNull
  public final TextView tv;

  private DialogPinBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText pin, @NonNull TextInputLayout til,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.kirim = kirim;
    this.pin = pin;
    this.til = til;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; a true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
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

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.til;
      // til must be a TextInputLayout here, unlike the CardView of the same id in
      // DialogPelangganBinding; the implicit cast throws ClassCastException otherwise.
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root cast needs a FrameLayout.
      return new DialogPinBinding((FrameLayout) rootView, batal, kirim, pin, til, tv);
    }
    // If kirim is missing, id holds R.id.kirim and the message ends in "id/kirim"; an id unknown
    // to the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates dialog_pelanggan and binds two MaterialButtons, an ImageView, a BissSpinner, a CardView
 * and a TextView into public final fields. Both inflate overloads hand the root to bind, which
 * looks up the six ids in turn and constructs the binding only when all are found. Otherwise it
 * throws a NullPointerException with the resource name of the first missing id. The root is cast
 * to FrameLayout.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.sydavex.BissSpinner;
import com.google.android.material.button.MaterialButton;

public final class DialogPelangganBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView buatPlg;

  @NonNull
  public final MaterialButton lanjut;

  /**
   * The view with id pelanggan_switch must be a BissSpinner or a subclass for the implicit cast in
   * bind to succeed.
   */
  @NonNull
  public final BissSpinner pelangganSwitch;

  @NonNull
  public final CardView til;

  @NonNull
  public final TextView tv;

  private DialogPelangganBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull ImageView buatPlg, @NonNull MaterialButton lanjut,
      @NonNull BissSpinner pelangganSwitch, @NonNull CardView til, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.buatPlg = buatPlg;
    this.lanjut = lanjut;
    this.pelangganSwitch = pelangganSwitch;
    this.til = til;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPelangganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPelangganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the root itself; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pelanggan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPelangganBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.buat_plg;
      ImageView buatPlg = ViewBindings.findChildViewById(rootView, id);
      if (buatPlg == null) {
        break missingId;
      }

      id = R.id.lanjut;
      MaterialButton lanjut = ViewBindings.findChildViewById(rootView, id);
      if (lanjut == null) {
        break missingId;
      }

      id = R.id.pelanggan_switch;
      BissSpinner pelangganSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pelangganSwitch == null) {
        break missingId;
      }

      id = R.id.til;
      // til is a CardView here, while DialogPinBinding's til is a TextInputLayout, so code that
      // handles both bindings cannot treat the two fields alike.
      CardView til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // All six lookups succeeded by this point; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogPelangganBinding((FrameLayout) rootView, batal, buatPlg, lanjut,
          pelangganSwitch, til, tv);
    }
    // Example: with batal found but buat_plg absent, id holds R.id.buat_plg and the message ends
    // in "id/buat_plg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

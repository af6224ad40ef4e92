/*
 * Binds the dialog_buku layout: a FrameLayout root, two CheckBoxes, an ImageView, a TextView and a
 * MaterialButton. bind resolves all five children by ID before building the object. It throws a
 * NullPointerException naming the first missing one, so a returned binding always has every field
 * set.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogBukuBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the same object bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox bukuHrg;

  @NonNull
  public final CheckBox bukuTrf;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView reset;

  @NonNull
  public final MaterialButton terapkan;

  private DialogBukuBinding(@NonNull FrameLayout rootView, @NonNull CheckBox bukuHrg,
      @NonNull CheckBox bukuTrf, @NonNull ImageView close, @NonNull TextView reset,
      @NonNull MaterialButton terapkan) {
    this.rootView = rootView;
    this.bukuHrg = bukuHrg;
    this.bukuTrf = bukuTrf;
    this.close = close;
    this.reset = reset;
    this.terapkan = terapkan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBukuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the inflater itself never adds the view. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBukuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. If bukuHrg and
    // bukuTrf resolve but close does not, the exception reports close, and reset and terapkan are
    // skipped.
    missingId: {
      id = R.id.bukuHrg;
      CheckBox bukuHrg = ViewBindings.findChildViewById(rootView, id);
      if (bukuHrg == null) {
        break missingId;
      }

      id = R.id.bukuTrf;
      CheckBox bukuTrf = ViewBindings.findChildViewById(rootView, id);
      if (bukuTrf == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.terapkan;
      MaterialButton terapkan = ViewBindings.findChildViewById(rootView, id);
      if (terapkan == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new DialogBukuBinding((FrameLayout) rootView, bukuHrg, bukuTrf, close, reset,
          terapkan);
    }
    // The numeric ID is turned into a resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

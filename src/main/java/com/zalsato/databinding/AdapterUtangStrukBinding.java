/*
 * Binds the adapter_utang_struk layout, whose LinearLayout root also serves as utangReview.
 * inflate builds the tree and passes the root to bind. bind finds three required TextViews by id
 * and returns a binding, or throws a NullPointerException naming the first id not found.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterUtangStrukBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTgl;

  /**
   * Same LinearLayout as the root rather than a child; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout utangReview;

  /**
   * Private, so instances come only from bind with all three text views already found.
   */
  private AdapterUtangStrukBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHarga,
      @NonNull TextView txtName, @NonNull TextView txtTgl, @NonNull LinearLayout utangReview) {
    this.rootView = rootView;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
    this.txtTgl = txtTgl;
    this.utangReview = utangReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUtangStrukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUtangStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept off so parent only supplies layout parameters; when attachToParent is true,
    // the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_utang_struk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUtangStrukBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout utangReview = (LinearLayout) rootView;

      return new AdapterUtangStrukBinding((LinearLayout) rootView, txtHarga, txtName, txtTgl,
          utangReview);
    }
    // For example, a layout missing txtTgl breaks after txtHarga and txtName pass, so the message
    // names R.id.txtTgl's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

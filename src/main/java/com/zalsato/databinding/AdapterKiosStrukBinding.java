/*
 * Binds the adapter_kios_struk layout, rooted at a LinearLayout, to three TextView fields plus the
 * root. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * TextView among the root's children and throws NullPointerException naming the first missing ID.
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

public final class AdapterKiosStrukBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtJumlah;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final LinearLayout utangReview;

  private AdapterKiosStrukBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHarga,
      @NonNull TextView txtJumlah, @NonNull TextView txtName,
      @NonNull LinearLayout utangReview) {
    this.rootView = rootView;
    this.txtHarga = txtHarga;
    this.txtJumlah = txtJumlah;
    this.txtName = txtName;
    this.utangReview = utangReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosStrukBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here. The manual addView below keeps bind
    // working on the item root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_kios_struk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosStrukBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtJumlah;
      TextView txtJumlah = ViewBindings.findChildViewById(rootView, id);
      if (txtJumlah == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // utangReview is the root itself, so it and getRoot return the same LinearLayout. The cast
      // throws ClassCastException if the inflated root is another type.
      LinearLayout utangReview = (LinearLayout) rootView;

      return new AdapterKiosStrukBinding((LinearLayout) rootView, txtHarga, txtJumlah, txtName,
          utangReview);
    }
    // For example, a layout without txtJumlah stops after the txtHarga lookup succeeds, leaving id
    // at R.id.txtJumlah for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

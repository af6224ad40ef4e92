/*
 * Gives typed access to the views of the adapter_kios layout, whose root is a CardView. Both
 * inflate methods build the view tree and pass it to bind. bind looks up six child views by id in
 * a fixed order and either returns a binding holding all of them or throws. The fields are final,
 * so a binding keeps pointing at the tree it was built from.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterKiosBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to CardView, so a layout with another root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView hapus;

  @NonNull
  public final RelativeLayout hargaLay;

  @NonNull
  public final RelativeLayout kiosReview;

  @NonNull
  public final View tengah;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  private AdapterKiosBinding(@NonNull CardView rootView, @NonNull TextView hapus,
      @NonNull RelativeLayout hargaLay, @NonNull RelativeLayout kiosReview,
      @NonNull View tengah, @NonNull TextView txtHarga, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.hapus = hapus;
    this.hargaLay = hargaLay;
    this.kiosReview = kiosReview;
    this.tengah = tengah;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent then only supplies
    // layout params, and root remains the layout's own root rather than the parent that inflate
    // would otherwise return.
    View root = inflater.inflate(R.layout.adapter_kios, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.hapus;
      TextView hapus = ViewBindings.findChildViewById(rootView, id);
      if (hapus == null) {
        break missingId;
      }

      id = R.id.hargaLay;
      RelativeLayout hargaLay = ViewBindings.findChildViewById(rootView, id);
      if (hargaLay == null) {
        break missingId;
      }

      id = R.id.kios_review;
      RelativeLayout kiosReview = ViewBindings.findChildViewById(rootView, id);
      if (kiosReview == null) {
        break missingId;
      }

      id = R.id.tengah;
      View tengah = ViewBindings.findChildViewById(rootView, id);
      if (tengah == null) {
        break missingId;
      }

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

      // Reached only when all six lookups succeed. For example, if hargaLay is absent, hapus is
      // still found first, id is left at R.id.hargaLay, and control jumps past this return to the
      // throw.
      return new AdapterKiosBinding((CardView) rootView, hapus, hargaLay, kiosReview, tengah,
          txtHarga, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

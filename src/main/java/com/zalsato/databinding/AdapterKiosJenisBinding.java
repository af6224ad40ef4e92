/*
 * Binds the adapter_kios_jenis layout to typed fields. One field is the root RelativeLayout
 * itself, exposed a second time under its own name. The other six are children found by id.
 * inflate creates the tree and delegates to bind. bind throws a NullPointerException naming the
 * first child it cannot find, so a binding never holds a null field.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterKiosJenisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either reference touch the same
   * view.
   */
  @NonNull
  public final RelativeLayout individialListItemForAdapter;

  @NonNull
  public final ImageView jenisIcon;

  @NonNull
  public final TextView jenisKode;

  @NonNull
  public final LinearLayout jenisLay;

  @NonNull
  public final TextView jenisNama;

  @NonNull
  public final TextView jenishapus;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View tengah;

  private AdapterKiosJenisBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout individialListItemForAdapter, @NonNull ImageView jenisIcon,
      @NonNull TextView jenisKode, @NonNull LinearLayout jenisLay, @NonNull TextView jenisNama,
      @NonNull TextView jenishapus, @NonNull View tengah) {
    this.rootView = rootView;
    this.individialListItemForAdapter = individialListItemForAdapter;
    this.jenisIcon = jenisIcon;
    this.jenisKode = jenisKode;
    this.jenisLay = jenisLay;
    this.jenisNama = jenisNama;
    this.jenishapus = jenishapus;
    this.tengah = tengah;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosJenisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosJenisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.adapter_kios_jenis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosJenisBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // The root itself fills this field, because findChildViewById searches only the root's
      // descendants and would not match the root. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout individialListItemForAdapter = (RelativeLayout) rootView;

      id = R.id.jenisIcon;
      ImageView jenisIcon = ViewBindings.findChildViewById(rootView, id);
      if (jenisIcon == null) {
        break missingId;
      }

      id = R.id.jenisKode;
      TextView jenisKode = ViewBindings.findChildViewById(rootView, id);
      if (jenisKode == null) {
        break missingId;
      }

      id = R.id.jenisLay;
      LinearLayout jenisLay = ViewBindings.findChildViewById(rootView, id);
      if (jenisLay == null) {
        break missingId;
      }

      id = R.id.jenisNama;
      TextView jenisNama = ViewBindings.findChildViewById(rootView, id);
      if (jenisNama == null) {
        break missingId;
      }

      id = R.id.jenishapus;
      TextView jenishapus = ViewBindings.findChildViewById(rootView, id);
      if (jenishapus == null) {
        break missingId;
      }

      id = R.id.tengah;
      View tengah = ViewBindings.findChildViewById(rootView, id);
      if (tengah == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts apply to one object, so rootView and
      // individialListItemForAdapter end up identical.
      return new AdapterKiosJenisBinding((RelativeLayout) rootView, individialListItemForAdapter,
          jenisIcon, jenisKode, jenisLay, jenisNama, jenishapus, tengah);
    }
    // Reached only through a break, so id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

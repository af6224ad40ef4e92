/*
 * Binds the views of the adapter_kios_riwayat layout, whose root is a RelativeLayout, to typed
 * final fields so list-item code can reach them without repeated lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up each required child in a fixed order and builds
 * the binding only when every one is present. Otherwise it throws with the name of the first
 * missing ID. The root itself is exposed both through getRoot and through the
 * individialListItemForAdapter field.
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

public final class AdapterKiosRiwayatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout individialListItemForAdapter;

  @NonNull
  public final TextView riwayatJumlah;

  @NonNull
  public final RelativeLayout riwayatLay;

  @NonNull
  public final TextView riwayatNama;

  @NonNull
  public final LinearLayout riwayatQty;

  @NonNull
  public final TextView riwayatTgl;

  @NonNull
  public final TextView riwayatTotal;

  @NonNull
  public final TextView riwayathapus;

  @NonNull
  public final View tengah;

  private AdapterKiosRiwayatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout individialListItemForAdapter, @NonNull TextView riwayatJumlah,
      @NonNull RelativeLayout riwayatLay, @NonNull TextView riwayatNama,
      @NonNull LinearLayout riwayatQty, @NonNull TextView riwayatTgl, @NonNull TextView riwayatTotal,
      @NonNull TextView riwayathapus, @NonNull View tengah) {
    this.rootView = rootView;
    this.icon = icon;
    this.individialListItemForAdapter = individialListItemForAdapter;
    this.riwayatJumlah = riwayatJumlah;
    this.riwayatLay = riwayatLay;
    this.riwayatNama = riwayatNama;
    this.riwayatQty = riwayatQty;
    this.riwayatTgl = riwayatTgl;
    this.riwayatTotal = riwayatTotal;
    this.riwayathapus = riwayathapus;
    this.tengah = tengah;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching by hand below means bind receives the item's own root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_kios_riwayat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosRiwayatBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly, so a root that is not a RelativeLayout
      // throws ClassCastException, and id keeps its previous value.
      RelativeLayout individialListItemForAdapter = (RelativeLayout) rootView;

      id = R.id.riwayatJumlah;
      TextView riwayatJumlah = ViewBindings.findChildViewById(rootView, id);
      if (riwayatJumlah == null) {
        break missingId;
      }

      id = R.id.riwayatLay;
      RelativeLayout riwayatLay = ViewBindings.findChildViewById(rootView, id);
      if (riwayatLay == null) {
        break missingId;
      }

      id = R.id.riwayatNama;
      TextView riwayatNama = ViewBindings.findChildViewById(rootView, id);
      if (riwayatNama == null) {
        break missingId;
      }

      id = R.id.riwayatQty;
      LinearLayout riwayatQty = ViewBindings.findChildViewById(rootView, id);
      if (riwayatQty == null) {
        break missingId;
      }

      id = R.id.riwayatTgl;
      TextView riwayatTgl = ViewBindings.findChildViewById(rootView, id);
      if (riwayatTgl == null) {
        break missingId;
      }

      id = R.id.riwayatTotal;
      TextView riwayatTotal = ViewBindings.findChildViewById(rootView, id);
      if (riwayatTotal == null) {
        break missingId;
      }

      id = R.id.riwayathapus;
      TextView riwayathapus = ViewBindings.findChildViewById(rootView, id);
      if (riwayathapus == null) {
        break missingId;
      }

      id = R.id.tengah;
      View tengah = ViewBindings.findChildViewById(rootView, id);
      if (tengah == null) {
        break missingId;
      }

      return new AdapterKiosRiwayatBinding((RelativeLayout) rootView, icon,
          individialListItemForAdapter, riwayatJumlah, riwayatLay, riwayatNama, riwayatQty,
          riwayatTgl, riwayatTotal, riwayathapus, tengah);
    }
    // This is reached only through a break, with id holding the first lookup that failed. For
    // example, if riwayatNama is absent, the icon, riwayatJumlah and riwayatLay lookups succeed,
    // id is R.id.riwayatNama, and the message ends with its full resource name, of the form
    // package:id/riwayatNama.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

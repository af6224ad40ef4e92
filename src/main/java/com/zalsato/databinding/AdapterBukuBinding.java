/*
 * Gives typed access to the six child views of the adapter_buku layout, five TextViews and one
 * LinearLayout, under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind checks each id in turn and calls the private constructor only after all six are found, so a
 * returned binding always has every field set.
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

public final class AdapterBukuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hrgBuku;

  @NonNull
  public final TextView jualBuku;

  @NonNull
  public final LinearLayout jualLl;

  @NonNull
  public final TextView kodeBuku;

  @NonNull
  public final TextView labaBuku;

  @NonNull
  public final TextView tujBuku;

  /**
   * Called only from bind, after all six views are found.
   */
  private AdapterBukuBinding(@NonNull LinearLayout rootView, @NonNull TextView hrgBuku,
      @NonNull TextView jualBuku, @NonNull LinearLayout jualLl, @NonNull TextView kodeBuku,
      @NonNull TextView labaBuku, @NonNull TextView tujBuku) {
    this.rootView = rootView;
    this.hrgBuku = hrgBuku;
    this.jualBuku = jualBuku;
    this.jualLl = jualLl;
    this.kodeBuku = kodeBuku;
    this.labaBuku = labaBuku;
    this.tujBuku = tujBuku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBukuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false turns the root's layout_* attributes into
    // LayoutParams for parent without adding the view. Adding happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_buku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBukuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order, hrg_buku first and then jual_buku. When several ids
      // are missing, only the first one in this order is reported.
      id = R.id.hrg_buku;
      TextView hrgBuku = ViewBindings.findChildViewById(rootView, id);
      if (hrgBuku == null) {
        break missingId;
      }

      id = R.id.jual_buku;
      TextView jualBuku = ViewBindings.findChildViewById(rootView, id);
      if (jualBuku == null) {
        break missingId;
      }

      id = R.id.jual_ll;
      LinearLayout jualLl = ViewBindings.findChildViewById(rootView, id);
      if (jualLl == null) {
        break missingId;
      }

      id = R.id.kode_buku;
      TextView kodeBuku = ViewBindings.findChildViewById(rootView, id);
      if (kodeBuku == null) {
        break missingId;
      }

      id = R.id.laba_buku;
      TextView labaBuku = ViewBindings.findChildViewById(rootView, id);
      if (labaBuku == null) {
        break missingId;
      }

      id = R.id.tuj_buku;
      TextView tujBuku = ViewBindings.findChildViewById(rootView, id);
      if (tujBuku == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that holds every id but is not a
      // LinearLayout throws ClassCastException at this point.
      return new AdapterBukuBinding((LinearLayout) rootView, hrgBuku, jualBuku, jualLl, kodeBuku,
          labaBuku, tujBuku);
    }
    // id is the one set by the failed lookup, because each break comes right after its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

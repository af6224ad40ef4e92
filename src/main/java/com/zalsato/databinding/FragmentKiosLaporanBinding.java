/*
 * Binds the fragment_kios_laporan layout: a LinearLayout root with three PowerSpinnerViews, an
 * ImageView and an included sub-layout. During bind, the included view is wrapped in its own
 * TableLaporanBinding, so the include field gives typed access to that nested layout rather than a
 * raw View. Lookups run in order, and the first missing id ends binding with a
 * NullPointerException naming it.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentKiosLaporanBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PowerSpinnerView bulan;

  @NonNull
  public final PowerSpinnerView hari;

  /**
   * Nested binding built from the child with id include, not the child view itself.
   */
  @NonNull
  public final TableLaporanBinding include;

  @NonNull
  public final ImageView kalender;

  @NonNull
  public final PowerSpinnerView tahun;

  private FragmentKiosLaporanBinding(@NonNull LinearLayout rootView,
      @NonNull PowerSpinnerView bulan, @NonNull PowerSpinnerView hari,
      @NonNull TableLaporanBinding include, @NonNull ImageView kalender,
      @NonNull PowerSpinnerView tahun) {
    this.rootView = rootView;
    this.bulan = bulan;
    this.hari = hari;
    this.include = include;
    this.kalender = kalender;
    this.tahun = tahun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches manually only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kios_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosLaporanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bulan;
      PowerSpinnerView bulan = ViewBindings.findChildViewById(rootView, id);
      if (bulan == null) {
        break missingId;
      }

      id = R.id.hari;
      PowerSpinnerView hari = ViewBindings.findChildViewById(rootView, id);
      if (hari == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View, since only its id is checked here. The typed wrapper is built on
      // the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built before kalender and tahun are looked up, so it is ready when the constructor runs.
      // This call's own outcome is not routed through the missingId check.
      TableLaporanBinding binding_include = TableLaporanBinding.bind(include);

      id = R.id.kalender;
      ImageView kalender = ViewBindings.findChildViewById(rootView, id);
      if (kalender == null) {
        break missingId;
      }

      id = R.id.tahun;
      PowerSpinnerView tahun = ViewBindings.findChildViewById(rootView, id);
      if (tahun == null) {
        break missingId;
      }

      // Reached only when all five children were found, including the include view.
      return new FragmentKiosLaporanBinding((LinearLayout) rootView, bulan, hari, binding_include,
          kalender, tahun);
    }
    // The id left over from the failing lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

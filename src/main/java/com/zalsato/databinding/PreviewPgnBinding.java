/*
 * Binds the views of the preview_pgn layout to typed final fields, so callers use fields instead
 * of looking views up by id. Each inflate overload builds the tree from R.layout.preview_pgn and
 * ends in bind, which also accepts a tree inflated elsewhere. bind resolves each required id in a
 * fixed order, wraps the two included sections in their own bindings, and only then calls the
 * private constructor. If any id is not found, the lookup stops and a NullPointerException names
 * the first missing one. getRoot exposes the top RelativeLayout, and no other state is kept.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class PreviewPgnBinding implements ViewBinding {
  /**
   * Holds the tree passed to bind; it is exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout akhir;

  @NonNull
  public final TextView akhir1;

  @NonNull
  public final LinearLayout awal;

  @NonNull
  public final TextView awal1;

  @NonNull
  public final TextView awal2;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final FloatingActionButton fabSet;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final TextView foot1;

  @NonNull
  public final LinearLayout footLay;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  /**
   * Built in bind by InfoTagihanPgnBinding.bind from the view with id include, so that section's
   * views are read through this field.
   */
  @NonNull
  public final InfoTagihanPgnBinding include;

  /**
   * Built in bind from the view with id includes, giving access to that included section's views.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView paket;

  @NonNull
  public final LinearLayout pernyataanLay;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final LinearLayout pstll;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Called only from bind, after every view has been found, so none of these arguments is null.
   */
  private PreviewPgnBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTagihanPgnBinding include,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput,
      @NonNull TextView paket, @NonNull LinearLayout pernyataanLay,
      @NonNull LinearLayout previewPrint, @NonNull LinearLayout pstll,
      @NonNull MaterialButton shared, @NonNull SwitchMultiButton strukSwitch,
      @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.akhir = akhir;
    this.akhir1 = akhir1;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fabSet = fabSet;
    this.fbutton = fbutton;
    this.foot1 = foot1;
    this.footLay = footLay;
    this.head = head;
    this.head1 = head1;
    this.include = include;
    this.includes = includes;
    this.logoInput = logoInput;
    this.paket = paket;
    this.pernyataanLay = pernyataanLay;
    this.previewPrint = previewPrint;
    this.pstll = pstll;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated tree without a parent; the caller is responsible for placing getRoot in a
   * hierarchy.
   */
  @NonNull
  public static PreviewPgnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPgnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns this layout's own root, which bind needs,
    // while parent still supplies layout params for that container.
    View root = inflater.inflate(R.layout.preview_pgn, parent, false);
    // When attachToParent is true, parent must be non-null, since the view is added to it here
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, so a tree missing several views reports only the earliest one.
   */
  @NonNull
  public static PreviewPgnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the failed view; if
      // foot1 were missing, id would hold R.id.foot1 on exit.
      id = R.id.akhir;
      // The variable's type fixes the inferred return type, so a view of the wrong class with this
      // id throws ClassCastException here.
      LinearLayout akhir = ViewBindings.findChildViewById(rootView, id);
      if (akhir == null) {
        break missingId;
      }

      id = R.id.akhir1;
      TextView akhir1 = ViewBindings.findChildViewById(rootView, id);
      if (akhir1 == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, id);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, id);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fab_set;
      FloatingActionButton fabSet = ViewBindings.findChildViewById(rootView, id);
      if (fabSet == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.foot1;
      TextView foot1 = ViewBindings.findChildViewById(rootView, id);
      if (foot1 == null) {
        break missingId;
      }

      id = R.id.foot_lay;
      LinearLayout footLay = ViewBindings.findChildViewById(rootView, id);
      if (footLay == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head1;
      TextView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.include;
      // A plain View is enough here because the child binding resolves the concrete type; the null
      // check stops a missing include from reaching that bind.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Views inside the included section are looked up by InfoTagihanPgnBinding.bind, not by this
      // method.
      InfoTagihanPgnBinding binding_include = InfoTagihanPgnBinding.bind(include);

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, id);
      if (paket == null) {
        break missingId;
      }

      id = R.id.pernyataanLay;
      LinearLayout pernyataanLay = ViewBindings.findChildViewById(rootView, id);
      if (pernyataanLay == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.pstll;
      LinearLayout pstll = ViewBindings.findChildViewById(rootView, id);
      if (pstll == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.struk_switch;
      SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
      if (strukSwitch == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Runs only if no lookup broke out; the cast assumes the layout's top view is a
      // RelativeLayout.
      return new PreviewPgnBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2,
          buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1,
          binding_include, binding_includes, logoInput, paket, pernyataanLay, previewPrint, pstll,
          shared, strukSwitch, txtPrinterStatus);
    }
    // Reached only through a break, so id holds the first missing one. The name has the form
    // package:type/entry, such as com.zalsato:id/head1.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding a tree from a different layout ends here, at the first id that tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

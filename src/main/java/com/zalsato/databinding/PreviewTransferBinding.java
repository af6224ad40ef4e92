/*
 * Binds the views of the preview_transfer layout to typed fields in the same way as
 * PreviewTelkomBinding. That includes the inflate methods that end in bind, the fixed lookup
 * order, and the exception on the first missing id. This layout has a single nested binding: the
 * view with id include is wrapped by InfoTransferSaldoBinding.bind. Its field set differs from the
 * Telkom preview: it adds the dataTrf button and has no fabSet, footLay, strukSwitch or second
 * include. A returned instance has every public field set, because bind only builds one after
 * every required id was found.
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

public final class PreviewTransferBinding implements ViewBinding {
  /**
   * Root given to bind, already cast to RelativeLayout; it is what getRoot hands back.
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
  public final MaterialButton dataTrf;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final TextView foot1;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  /**
   * Nested binding for the included layout found under id include, rather than the raw view.
   */
  @NonNull
  public final InfoTransferSaldoBinding include;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final LinearLayout pernyataanLay;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private, so only bind builds instances, and only after each required view was found.
   */
  private PreviewTransferBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull MaterialButton dataTrf,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout head,
      @NonNull TextView head1, @NonNull InfoTransferSaldoBinding include,
      @NonNull ImageView logoInput, @NonNull LinearLayout pernyataanLay,
      @NonNull LinearLayout previewPrint, @NonNull MaterialButton shared,
      @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.akhir = akhir;
    this.akhir1 = akhir1;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.dataTrf = dataTrf;
    this.fbutton = fbutton;
    this.foot1 = foot1;
    this.head = head;
    this.head1 = head1;
    this.include = include;
    this.logoInput = logoInput;
    this.pernyataanLay = pernyataanLay;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, letting the parent shape the root's
    // LayoutParams while addView below does the attaching. Calling this with a null parent and
    // attachToParent true reaches addView on null.
    View root = inflater.inflate(R.layout.preview_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only a break leaves this block without returning. The ids are tried in the order written, so
    // the error names the first absent one in that order, even if more are absent.
    missingId: {
      id = R.id.akhir;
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

      id = R.id.data_trf;
      MaterialButton dataTrf = ViewBindings.findChildViewById(rootView, id);
      if (dataTrf == null) {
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
      // A plain View is enough here, since only the binding wrapped around it is stored.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Created before logo_input and the other later ids are checked, so it exists even if one of
      // those is missing and bind then throws.
      InfoTransferSaldoBinding binding_include = InfoTransferSaldoBinding.bind(include);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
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

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last; a different root type fails here with
      // ClassCastException, after every id was found.
      return new PreviewTransferBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1,
          awal2, buttonConnect, buttonPrint, dataTrf, fbutton, foot1, head, head1, binding_include,
          logoInput, pernyataanLay, previewPrint, shared, txtPrinterStatus);
    }
    // The numeric id becomes its resource name here, so a missing data_trf gives a message ending
    // in id/data_trf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

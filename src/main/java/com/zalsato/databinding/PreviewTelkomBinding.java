/*
 * Binds the views of the preview_telkom layout to typed fields, so callers reach them without
 * repeated id lookups. A caller either inflates the layout with one of the inflate methods or
 * passes an existing root to bind, and both paths end in bind. bind looks up each required id
 * under the root and hands the views it finds to the private constructor. Two entries are not
 * plain views: the views found for include and includes are passed to
 * InfoTagihanTelkomBinding.bind and InfoTanggalStrukBinding.bind, so those fields hold nested
 * bindings. If any required id is absent, bind throws instead of returning a partly filled object.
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

public final class PreviewTelkomBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to RelativeLayout there; getRoot returns it.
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
   * Holds the binding made from the view with id include, not that view itself, so its own fields
   * reach the included layout's children.
   */
  @NonNull
  public final InfoTagihanTelkomBinding include;

  /**
   * Made the same way from the view with id includes, wrapped as an InfoTanggalStrukBinding.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final LinearLayout pernyataanLay;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  private PreviewTelkomBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull LinearLayout head, @NonNull TextView head1,
      @NonNull InfoTagihanTelkomBinding include, @NonNull InfoTanggalStrukBinding includes,
      @NonNull ImageView logoInput, @NonNull LinearLayout pernyataanLay,
      @NonNull LinearLayout previewPrint, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView txtPrinterStatus) {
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
    this.pernyataanLay = pernyataanLay;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTelkomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout attributes on the layout's root get no parent LayoutParams to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTelkomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams for the
    // root; the attach itself is done just below. parent must be non-null whenever attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.preview_telkom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTelkomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The block ends in a return, so the code after it runs only when a break fired. Ids are tried
    // in this fixed order, from akhir down to txtPrinterStatus; when several are absent, only the
    // earliest in this order is reported.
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
      // Found as a plain View because the field keeps the binding of the included layout, not the
      // view.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This binding is made before the later lookups run, so it is built even when a later id
      // proves missing and the method then throws.
      InfoTagihanTelkomBinding binding_include = InfoTagihanTelkomBinding.bind(include);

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

      // The cast runs only after all lookups succeeded; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new PreviewTelkomBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2,
          buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1,
          binding_include, binding_includes, logoInput, pernyataanLay, previewPrint, shared,
          strukSwitch, txtPrinterStatus);
    }
    // getResourceName turns the numeric id into its resource name, so a missing foot1 gives a
    // message ending in id/foot1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

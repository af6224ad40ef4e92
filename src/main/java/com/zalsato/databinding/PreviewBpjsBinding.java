/*
 * Exposes the views of the preview_bpjs layout as typed final fields. The layout's RelativeLayout
 * root holds text rows, Material buttons, a floating action button, a SwitchMultiButton, a
 * ScrollView and two included sub-layouts. inflate creates the tree and delegates to bind, which
 * walks twenty ids in a fixed order and turns the two include roots into nested binding objects.
 * bind constructs the holder only when every lookup succeeds; a missing id ends the walk at once
 * and becomes a NullPointerException that names it.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class PreviewBpjsBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it with its concrete RelativeLayout type, so callers need
   * no cast.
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
   * Holds a nested binding, not a view: bind hands the child found under R.id.include to
   * InfoTagihanBpjsBinding.bind and stores the result.
   */
  @NonNull
  public final InfoTagihanBpjsBinding include;

  /**
   * Also a nested binding, built by InfoTanggalStrukBinding.bind from the child found under
   * R.id.includes.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  /**
   * Declared as a ScrollView. bind's assignment casts the view found under previewPrint to that
   * type, so the layout must put the id on a ScrollView or bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private, so instances come only from bind, which has checked every looked-up view for null
   * before calling it.
   */
  private PreviewBpjsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTagihanBpjsBinding include,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput,
      @NonNull ScrollView previewPrint, @NonNull MaterialButton shared,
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
  public static PreviewBpjsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBpjsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added by hand below so that bind receives
    // the inflated root rather than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.preview_bpjs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBpjsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first null. Views after that point are
      // never looked up, so once one missing id is restored, the next absent one may surface on
      // the following run.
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
      // The included layout's root is fetched as a plain View and then handed to the nested
      // binding's bind on the next step. A null here still breaks out with R.id.include in id.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      InfoTagihanBpjsBinding binding_include = InfoTagihanBpjsBinding.bind(include);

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

      id = R.id.previewPrint;
      ScrollView previewPrint = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to RelativeLayout only here, after all twenty lookups succeed, so a root
      // of another type throws ClassCastException at this point and not earlier.
      return new PreviewBpjsBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2,
          buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1,
          binding_include, binding_includes, logoInput, previewPrint, shared, strukSwitch,
          txtPrinterStatus);
    }
    // id holds whichever id was assigned last before the break. For example, if head1 and shared
    // are both absent, the walk stops at head1, and the message names head1 alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

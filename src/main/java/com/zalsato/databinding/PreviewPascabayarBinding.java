/*
 * Holds typed references to the views of the preview_pascabayar layout, so callers can reach its
 * widgets without repeated id lookups. The inflate methods build the view tree from that layout
 * and hand its root to bind. bind finds each required child by id, wraps the two included
 * sub-layouts in their own binding objects, and passes everything to the private constructor.
 * Every reference is final and set once, so a binding stays tied to the single view tree it was
 * built from. If any required child is absent, bind throws rather than returning a partly filled
 * binding.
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

/**
 * The constructor is private, so instances come only from bind or the inflate methods that call
 * it; callers then use the public final fields.
 */
public final class PreviewPascabayarBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed only through getRoot from the ViewBinding interface.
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
  public final TextView footPra2;

  @NonNull
  public final TextView footPra3;

  @NonNull
  public final TextView footPra4;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  /**
   * Not a single widget: this nested binding wraps the view with id include, and its own fields
   * reach that sub-layout's children.
   */
  @NonNull
  public final InfoTagihanPlnBinding include;

  /**
   * Nested binding built with InfoTanggalStrukBinding over the view with id includes, separate
   * from the one in the include field.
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

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null here.
   */
  private PreviewPascabayarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull TextView footPra2, @NonNull TextView footPra3, @NonNull TextView footPra4,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTagihanPlnBinding include,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput,
      @NonNull LinearLayout pernyataanLay, @NonNull LinearLayout previewPrint,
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
    this.footPra2 = footPra2;
    this.footPra3 = footPra3;
    this.footPra4 = footPra4;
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
  public static PreviewPascabayarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPascabayarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes can be resolved against it, but
    // attaching is left to the next step. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.preview_pascabayar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a required view is missing the root has already been
    // added to the parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PreviewPascabayarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after the block and skips the
    // return, so only the path where every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.akhir;
      // findChildViewById searches the root's descendants. Lookups run in this fixed order, and
      // the first missing id ends the search, so views listed after it are never checked.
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

      id = R.id.footPra2;
      TextView footPra2 = ViewBindings.findChildViewById(rootView, id);
      if (footPra2 == null) {
        break missingId;
      }

      id = R.id.footPra3;
      TextView footPra3 = ViewBindings.findChildViewById(rootView, id);
      if (footPra3 == null) {
        break missingId;
      }

      id = R.id.footPra4;
      TextView footPra4 = ViewBindings.findChildViewById(rootView, id);
      if (footPra4 == null) {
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
      // Fetched as a plain View, since the nested binding's own bind handles the included layout's
      // root.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built before the remaining lookups; if a later view is missing, this nested binding is
      // discarded along with everything else.
      InfoTagihanPlnBinding includeBinding = InfoTagihanPlnBinding.bind(include);

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      InfoTanggalStrukBinding includesBinding = InfoTanggalStrukBinding.bind(includes);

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

      // The cast requires the layout root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException, after all children were found.
      return new PreviewPascabayarBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1,
          awal2, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, footPra2, footPra3,
          footPra4, head, head1, includeBinding, includesBinding, logoInput, pernyataanLay,
          previewPrint, shared, strukSwitch, txtPrinterStatus);
    }
    // id still holds the value from the lookup that failed, so the message names that view. For
    // example, if foot_lay is absent, getResourceName gives the package:type/entry form, ending in
    // id/foot_lay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

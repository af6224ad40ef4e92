/*
 * Holds typed references to the views of the preview_hp layout, so callers reach each view through
 * a field instead of looking it up by id. The inflate methods inflate that layout and pass its
 * root to bind, or a caller can pass an already inflated root to bind. bind looks up each required
 * child by id in field order and calls the private constructor only after all are found, so a
 * returned instance has no null field. The two included sections are stored as their own binding
 * objects, not as raw views. An absent view stops binding with an exception that names its
 * resource.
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

public final class PreviewHpBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; every other field is a view found beneath it.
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
   * Not a plain view: bind finds the included root at R.id.include and passes it to
   * InfoTagihanHpBinding.bind, so that layout's inner views are reached through this object's own
   * fields.
   */
  @NonNull
  public final InfoTagihanHpBinding include;

  /**
   * Same pattern as include, for R.id.includes wrapped by InfoTanggalStrukBinding.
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

  /**
   * The layout must declare this imported switch class, or a subclass, at R.id.struk_switch, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private and called only from bind; arguments follow the field order, and since many parameters
   * share a type, a swapped pair would still compile.
   */
  private PreviewHpBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTagihanHpBinding include,
      @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput, @NonNull TextView paket,
      @NonNull LinearLayout pernyataanLay, @NonNull LinearLayout previewPrint,
      @NonNull LinearLayout pstll, @NonNull MaterialButton shared,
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
   * Uses no parent, so the root's layout_ attributes are not turned into layout parameters, and
   * the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static PreviewHpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static PreviewHpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root for bind
    // rather than the parent; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.preview_hp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with akhir present but akhir1 absent, id holds R.id.akhir1 at the break, awal and
   * every later view are never looked up, and the exception names akhir1.
   */
  @NonNull
  public static PreviewHpBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.akhir;
      // findChildViewById searches rootView's children and their descendants, never rootView
      // itself; if rootView is not a ViewGroup it returns null and binding fails on this first id.
      LinearLayout akhir = ViewBindings.findChildViewById(rootView, R.id.akhir);
      if (akhir == null) {
        break missingId;
      }

      id = R.id.akhir1;
      TextView akhir1 = ViewBindings.findChildViewById(rootView, R.id.akhir1);
      if (akhir1 == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, R.id.awal);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, R.id.awal1);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, R.id.awal2);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, R.id.button_connect);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, R.id.button_print);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fab_set;
      FloatingActionButton fabSet = ViewBindings.findChildViewById(rootView, R.id.fab_set);
      if (fabSet == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, R.id.fbutton);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.foot1;
      TextView foot1 = ViewBindings.findChildViewById(rootView, R.id.foot1);
      if (foot1 == null) {
        break missingId;
      }

      id = R.id.foot_lay;
      LinearLayout footLay = ViewBindings.findChildViewById(rootView, R.id.foot_lay);
      if (footLay == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, R.id.head);
      if (head == null) {
        break missingId;
      }

      id = R.id.head1;
      TextView head1 = ViewBindings.findChildViewById(rootView, R.id.head1);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View, because only its presence is checked here; the nested bind on the
      // next step resolves its inner views.
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        break missingId;
      }
      InfoTagihanHpBinding binding_include = InfoTagihanHpBinding.bind(include);

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, R.id.includes);
      if (includes == null) {
        break missingId;
      }
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, R.id.logo_input);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, R.id.paket);
      if (paket == null) {
        break missingId;
      }

      id = R.id.pernyataanLay;
      LinearLayout pernyataanLay = ViewBindings.findChildViewById(rootView, R.id.pernyataanLay);
      if (pernyataanLay == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, R.id.previewPrint);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.pstll;
      LinearLayout pstll = ViewBindings.findChildViewById(rootView, R.id.pstll);
      if (pstll == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, R.id.shared);
      if (shared == null) {
        break missingId;
      }

      id = R.id.struk_switch;
      SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, R.id.struk_switch);
      if (strukSwitch == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, R.id.txtPrinterStatus);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here instead of the absent-view exception.
      return new PreviewHpBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2,
          buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1,
          binding_include, binding_includes, logoInput, paket, pernyataanLay, previewPrint, pstll,
          shared, strukSwitch, txtPrinterStatus);
    }
    // Reached only through a break. The full resource name, such as com.zalsato:id/akhir, names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the preview_wallet layout in one object whose public final fields hold typed
 * references, so callers reach each view without doing their own id lookups. Both inflate
 * overloads lead into bind. bind looks up every required id under the root, wraps the two nested
 * layouts garis and includes in their own binding classes, and only then calls the private
 * constructor. An instance therefore exists only when every listed view was found with the
 * expected class; otherwise bind throws before any object is built.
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
 * Implements ViewBinding, whose contract is getRoot; every other view is reached through the
 * fields, which are assigned once in the constructor and never reassigned.
 */
public final class PreviewWalletBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final LinearLayout admLay;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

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

  /**
   * Holds a nested binding rather than a View. bind finds the included root by R.id.garis and
   * wraps it with GarisRincianBinding.bind, so views inside that layout are reached through this
   * object.
   */
  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView head1;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  /**
   * Nested binding built the same way as garis, from the view found under R.id.includes via
   * InfoTanggalStrukBinding.bind.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final TextView jenis;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final LinearLayout lpaket;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView nomTt;

  @NonNull
  public final TextView nomTv;

  @NonNull
  public final TextView paket;

  @NonNull
  public final TextView paketTt;

  @NonNull
  public final TextView paketTv;

  @NonNull
  public final LinearLayout paketll;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final MaterialButton shared;

  /**
   * Typed as the library's SwitchMultiButton, so the view under R.id.struk_switch must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final LinearLayout ttagLay;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  @NonNull
  public final TextView txtPrinterStatus;

  private PreviewWalletBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
      @NonNull TextView awal1, @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
      @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
      @NonNull GarisRincianBinding garis, @NonNull LinearLayout garisbyrLay,
      @NonNull LinearLayout head, @NonNull TextView head1, @NonNull TextView idpel,
      @NonNull TextView idpelTt, @NonNull TextView idpelTv, @NonNull InfoTanggalStrukBinding includes,
      @NonNull TextView jenis, @NonNull ImageView logoInput, @NonNull LinearLayout lpaket,
      @NonNull TextView nom, @NonNull TextView nomTt, @NonNull TextView nomTv,
      @NonNull TextView paket, @NonNull TextView paketTt, @NonNull TextView paketTv,
      @NonNull LinearLayout paketll, @NonNull LinearLayout previewPrint, @NonNull TextView ref,
      @NonNull TextView refTv, @NonNull LinearLayout reflay, @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView tag, @NonNull TextView tagTt,
      @NonNull TextView tagTv, @NonNull TextView ttag, @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.adm = adm;
    this.admLay = admLay;
    this.admTt = admTt;
    this.admTv = admTv;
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
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.head = head;
    this.head1 = head1;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.includes = includes;
    this.jenis = jenis;
    this.logoInput = logoInput;
    this.lpaket = lpaket;
    this.nom = nom;
    this.nomTt = nomTt;
    this.nomTv = nomTv;
    this.paket = paket;
    this.paketTt = paketTt;
    this.paketTv = paketTv;
    this.paketll = paketll;
    this.previewPrint = previewPrint;
    this.ref = ref;
    this.refTv = refTv;
    this.reflay = reflay;
    this.shared = shared;
    this.strukSwitch = strukSwitch;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagLay = ttagLay;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  /**
   * Returns the same view that bind received, cast to RelativeLayout; the narrower return type
   * saves callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached to nothing and gets no layout params
   * from a parent.
   */
  @NonNull
  public static PreviewWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static PreviewWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater returns the inflated layout
    // root rather than the parent, which is the view bind needs; parent is still passed so layout
    // params suited to it are built.
    View root = inflater.inflate(R.layout.preview_wallet, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout. The view is added before
      // bind runs, so if bind throws, the view stays in the parent anyway.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. Every id below must be present under rootView with a
   * compatible class, or a NullPointerException is thrown.
   */
  @NonNull
  public static PreviewWalletBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block replaces nested ifs: each failed check breaks out to the throw after the
    // block, while success leaves through the return inside it, so code after the block runs only
    // on failure.
    missingId: {
      // id is reassigned before each lookup so that at a break it still holds the id that just
      // failed. The lookup order decides which id is reported when several are missing: with both
      // adm_tt and nom absent, the message names adm_tt.
      id = R.id.adm;
      // findChildViewById is generic, so the match is cast to the declared type at this
      // assignment; a view with this id but another class throws ClassCastException here instead
      // of taking the missing-id path.
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.admLay;
      LinearLayout admLay = ViewBindings.findChildViewById(rootView, id);
      if (admLay == null) {
        break missingId;
      }

      id = R.id.adm_tt;
      TextView admTt = ViewBindings.findChildViewById(rootView, id);
      if (admTt == null) {
        break missingId;
      }

      id = R.id.adm_tv;
      TextView admTv = ViewBindings.findChildViewById(rootView, id);
      if (admTv == null) {
        break missingId;
      }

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

      id = R.id.garis;
      // Looked up as a plain View, since only the nested binding needs its contents; null still
      // routes to the error path before binding it.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // The nested layout is bound in the middle of the sequence, so any exception from
      // GarisRincianBinding.bind escapes here before garisbyr_lay and later ids are checked.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyr_lay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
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

      id = R.id.idpel;
      TextView idpel = ViewBindings.findChildViewById(rootView, id);
      if (idpel == null) {
        break missingId;
      }

      id = R.id.idpel_tt;
      TextView idpelTt = ViewBindings.findChildViewById(rootView, id);
      if (idpelTt == null) {
        break missingId;
      }

      id = R.id.idpel_tv;
      TextView idpelTv = ViewBindings.findChildViewById(rootView, id);
      if (idpelTv == null) {
        break missingId;
      }

      id = R.id.includes;
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // Same pattern as garis: the nested binding is built right away, so any exception it throws
      // escapes before jenis and the remaining ids are checked.
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.jenis;
      TextView jenis = ViewBindings.findChildViewById(rootView, id);
      if (jenis == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.lpaket;
      LinearLayout lpaket = ViewBindings.findChildViewById(rootView, id);
      if (lpaket == null) {
        break missingId;
      }

      id = R.id.nom;
      TextView nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      id = R.id.nom_tt;
      TextView nomTt = ViewBindings.findChildViewById(rootView, id);
      if (nomTt == null) {
        break missingId;
      }

      id = R.id.nom_tv;
      TextView nomTv = ViewBindings.findChildViewById(rootView, id);
      if (nomTv == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, id);
      if (paket == null) {
        break missingId;
      }

      id = R.id.paket_tt;
      TextView paketTt = ViewBindings.findChildViewById(rootView, id);
      if (paketTt == null) {
        break missingId;
      }

      id = R.id.paket_tv;
      TextView paketTv = ViewBindings.findChildViewById(rootView, id);
      if (paketTv == null) {
        break missingId;
      }

      id = R.id.paketll;
      LinearLayout paketll = ViewBindings.findChildViewById(rootView, id);
      if (paketll == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.ref_tv;
      TextView refTv = ViewBindings.findChildViewById(rootView, id);
      if (refTv == null) {
        break missingId;
      }

      id = R.id.reflay;
      LinearLayout reflay = ViewBindings.findChildViewById(rootView, id);
      if (reflay == null) {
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

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_tt;
      TextView tagTt = ViewBindings.findChildViewById(rootView, id);
      if (tagTt == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.ttag;
      TextView ttag = ViewBindings.findChildViewById(rootView, id);
      if (ttag == null) {
        break missingId;
      }

      id = R.id.ttagLay;
      LinearLayout ttagLay = ViewBindings.findChildViewById(rootView, id);
      if (ttagLay == null) {
        break missingId;
      }

      id = R.id.ttag_tt;
      TextView ttagTt = ViewBindings.findChildViewById(rootView, id);
      if (ttagTt == null) {
        break missingId;
      }

      id = R.id.ttag_tv;
      TextView ttagTv = ViewBindings.findChildViewById(rootView, id);
      if (ttagTv == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id was found.
      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another class throws
      // ClassCastException here, after all child lookups have passed.
      return new PreviewWalletBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv, akhir,
          akhir1, awal, awal1, awal2, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay,
          binding_garis, garisbyrLay, head, head1, idpel, idpelTt, idpelTv, binding_includes, jenis,
          logoInput, lpaket, nom, nomTt, nomTv, paket, paketTt, paketTv, paketll, previewPrint, ref,
          refTv, reflay, shared, strukSwitch, tag, tagTt, tagTv, ttag, ttagLay, ttagTt, ttagTv,
          txtPrinterStatus);
    }
    // Reached only through a break, so id is the failing one. getResourceName turns it into the
    // full package:type/entry name for the message, and throws Resources.NotFoundException itself
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to every view in the preview_pulsa layout. It has the same shape as the
 * preview_only binding but carries nama, nom and refTt views, and it lacks jenis and the paket
 * group. Callers either inflate, which creates the tree and calls bind, or call bind on an
 * existing tree. bind resolves the ids one after another, wraps the garis and includes sub-layouts
 * in their own bindings, and builds the object only after all of them are found. The binding keeps
 * nothing but these final references.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalsato.R;
import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Binds R.layout.preview_pulsa. Every view is required; bind throws when one is missing.
 */
public final class PreviewPulsaBinding implements ViewBinding {
  /**
   * The root handed to bind, kept as a RelativeLayout; getRoot returns it unchanged, and all other
   * fields are views inside it.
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
  public final TextView foot1;

  @NonNull
  public final LinearLayout footLay;

  /**
   * Stores a nested binding for the garis include rather than a View, so the sub-layout's views
   * are reached through this object's fields.
   */
  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final TextView head1;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  /**
   * Stores the InfoTanggalStrukBinding built from the view with id includes, in the same way as
   * garis.
   */
  @NonNull
  public final InfoTanggalStrukBinding includes;

  @NonNull
  public final ImageView logoInput;

  /**
   * nama, namaTt and namaTv, like the nom and ref groups, are looked up independently; each one
   * being present is checked separately.
   */
  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView nomTt;

  @NonNull
  public final TextView nomTv;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final MaterialButton shared;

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

  /**
   * Reached only from bind, which guarantees that every argument is non-null; the body only copies
   * them into the final fields.
   */
  private PreviewPulsaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adm,
      @NonNull LinearLayout admLay,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
      @NonNull LinearLayout akhir,
      @NonNull TextView akhir1,
      @NonNull LinearLayout awal,
      @NonNull TextView awal1,
      @NonNull TextView awal2,
      @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabSet,
      @NonNull TextView foot1,
      @NonNull LinearLayout footLay,
      @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay,
      @NonNull TextView head1,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull InfoTanggalStrukBinding includes,
      @NonNull ImageView logoInput,
      @NonNull TextView nama,
      @NonNull TextView namaTt,
      @NonNull TextView namaTv,
      @NonNull TextView nom,
      @NonNull TextView nomTt,
      @NonNull TextView nomTv,
      @NonNull LinearLayout previewPrint,
      @NonNull TextView ref,
      @NonNull TextView refTt,
      @NonNull TextView refTv,
      @NonNull MaterialButton shared,
      @NonNull SwitchMultiButton strukSwitch,
      @NonNull TextView tag,
      @NonNull TextView tagTt,
      @NonNull TextView tagTv,
      @NonNull TextView ttag,
      @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt,
      @NonNull TextView ttagTv,
      @NonNull TextView txtPrinterStatus) {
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
    this.foot1 = foot1;
    this.footLay = footLay;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.head1 = head1;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.includes = includes;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.nom = nom;
    this.nomTt = nomTt;
    this.nomTv = nomTv;
    this.previewPrint = previewPrint;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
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
   * Returns the outer RelativeLayout saved at construction; it is the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the new root detached and without
   * parent-based layout params.
   */
  @NonNull
  public static PreviewPulsaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing true must also pass a non-null parent, since the method calls addView on it.
   */
  @NonNull
  public static PreviewPulsaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's root as the result; LayoutInflater with true would
    // return parent, which is not the tree bind expects.
    View root = inflater.inflate(R.layout.preview_pulsa, parent, false);
    // Attaching is done here by hand so that root, not parent, is the view given to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // A bind failure throws after root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree from any source. The first required id with no view stops the scan, and bind
   * throws with that id's name.
   */
  @NonNull
  public static PreviewPulsaBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the id of the failed lookup is still available after the
    // break.
    int id;
    // A break leaves the block and skips the return, so only the code after the block runs; that
    // code is reached only on a missing view.
    missingId: {
      id = R.id.adm;
      // If the view under this id has a different class, the assignment's implicit cast throws
      // ClassCastException instead.
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      // For example, with adm present and admLay absent, the break happens while id equals
      // R.id.admLay, so that id is reported and the remaining views are never searched.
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
      // Kept as a plain View since its type only matters to the nested binding.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // The nested bind receives the found view, and its result is what the constructor stores.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyr_lay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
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
      // The includes view is fetched as a plain View and wrapped right after, the same way as
      // garis.
      View includes = ViewBindings.findChildViewById(rootView, id);
      if (includes == null) {
        break missingId;
      }
      // This nested binding, not the View, becomes the includes field.
      InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tt;
      TextView namaTt = ViewBindings.findChildViewById(rootView, id);
      if (namaTt == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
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

      // refTt is checked between ref and refTv, so a missing refTt is reported before refTv is
      // looked up.
      id = R.id.ref_tt;
      TextView refTt = ViewBindings.findChildViewById(rootView, id);
      if (refTt == null) {
        break missingId;
      }

      id = R.id.ref_tv;
      TextView refTv = ViewBindings.findChildViewById(rootView, id);
      if (refTv == null) {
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

      // The final lookup; passing it means every id was found.
      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Assumes the root view is a RelativeLayout; any other class throws ClassCastException here
      // even though all lookups succeeded.
      return new PreviewPulsaBinding((RelativeLayout) rootView,
          adm,
          admLay,
          admTt,
          admTv,
          akhir,
          akhir1,
          awal,
          awal1,
          awal2,
          buttonConnect,
          buttonPrint,
          fabSet,
          foot1,
          footLay,
          binding_garis,
          garisbyrLay,
          head1,
          idpel,
          idpelTt,
          idpelTv,
          binding_includes,
          logoInput,
          nama,
          namaTt,
          namaTv,
          nom,
          nomTt,
          nomTv,
          previewPrint,
          ref,
          refTt,
          refTv,
          shared,
          strukSwitch,
          tag,
          tagTt,
          tagTv,
          ttag,
          ttagLay,
          ttagTt,
          ttagTv,
          txtPrinterStatus);
    }
    // getResourceName maps the numeric id to a package:type/entry string and throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException with the resource name appended, which is
    // the type a caller must catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of an inflated info_tagihan_bpjs tree: the LinearLayout root, 36
 * TextViews, 8 LinearLayouts, and a GarisRincianBinding built over the view with id garis. The
 * inflate overloads build the tree from the layout and pass it to bind, and bind also accepts a
 * tree inflated elsewhere. bind resolves every id in a fixed order. It either returns an instance
 * with no null field or throws, naming the first id it could not find. All fields are final and
 * are set once by the private constructor, which only bind calls.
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

/**
 * Binds R.layout.info_tagihan_bpjs. Every view is required; bind throws when one is missing.
 */
public final class InfoTagihanBpjsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from id adm. Ids with underscores map to camelCase fields, so adm_tt and adm_tv
   * become admTt and admTv.
   */
  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final TextView bulan;

  /**
   * One of eight LinearLayout fields. findChildViewById has a generic return, so the assignment in
   * bind casts whatever view carries id bulanlay. A view of another type with that id makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout bulanlay;

  @NonNull
  public final TextView bulanTt;

  @NonNull
  public final TextView bulanTv;

  @NonNull
  public final TextView cab;

  /**
   * The id cabll has no underscore, so the field name matches it exactly.
   */
  @NonNull
  public final LinearLayout cabll;

  @NonNull
  public final TextView cabTt;

  @NonNull
  public final TextView cabTv;

  @NonNull
  public final TextView denda;

  @NonNull
  public final TextView dendaTt;

  @NonNull
  public final TextView dendaTv;

  /**
   * Holds a binding object rather than a view. bind finds the view with id garis and wraps it with
   * GarisRincianBinding.bind, so garis's own child views are reached through this field.
   */
  @NonNull
  public final GarisRincianBinding garis;

  /**
   * Resolved from id garisbyr_lay. Unlike garis, it is kept as a plain LinearLayout.
   */
  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView jual;

  /**
   * The id jualLay is already camelCase, so the field name is identical to it.
   */
  @NonNull
  public final LinearLayout jualLay;

  @NonNull
  public final TextView jualTt;

  @NonNull
  public final TextView jualTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final LinearLayout namalay;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView periode;

  @NonNull
  public final LinearLayout periodelay;

  @NonNull
  public final TextView periodeTt;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final TextView pst;

  @NonNull
  public final LinearLayout pstll;

  @NonNull
  public final TextView pstTt;

  @NonNull
  public final TextView pstTv;

  @NonNull
  public final TextView ref;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  /**
   * Neither the tag group nor the ttag group has a LinearLayout field of its own here. This
   * differs from the bulan, cab, jual, nama, periode, pst and ref groups.
   */
  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  /**
   * Private, so bind is the only way to get an instance. Every argument reaching it has already
   * passed a null check in bind.
   */
  private InfoTagihanBpjsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adm,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
      @NonNull TextView bulan,
      @NonNull LinearLayout bulanlay,
      @NonNull TextView bulanTt,
      @NonNull TextView bulanTv,
      @NonNull TextView cab,
      @NonNull LinearLayout cabll,
      @NonNull TextView cabTt,
      @NonNull TextView cabTv,
      @NonNull TextView denda,
      @NonNull TextView dendaTt,
      @NonNull TextView dendaTv,
      @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull TextView jual,
      @NonNull LinearLayout jualLay,
      @NonNull TextView jualTt,
      @NonNull TextView jualTv,
      @NonNull TextView nama,
      @NonNull LinearLayout namalay,
      @NonNull TextView namaTt,
      @NonNull TextView namaTv,
      @NonNull TextView periode,
      @NonNull LinearLayout periodelay,
      @NonNull TextView periodeTt,
      @NonNull TextView periodeTv,
      @NonNull TextView pst,
      @NonNull LinearLayout pstll,
      @NonNull TextView pstTt,
      @NonNull TextView pstTv,
      @NonNull TextView ref,
      @NonNull LinearLayout reflay,
      @NonNull TextView refTt,
      @NonNull TextView refTv,
      @NonNull TextView tag,
      @NonNull TextView tagTt,
      @NonNull TextView tagTv,
      @NonNull TextView ttag,
      @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.bulan = bulan;
    this.bulanlay = bulanlay;
    this.bulanTt = bulanTt;
    this.bulanTv = bulanTv;
    this.cab = cab;
    this.cabll = cabll;
    this.cabTt = cabTt;
    this.cabTv = cabTv;
    this.denda = denda;
    this.dendaTt = dendaTt;
    this.dendaTv = dendaTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jual = jual;
    this.jualLay = jualLay;
    this.jualTt = jualTt;
    this.jualTv = jualTv;
    this.nama = nama;
    this.namalay = namalay;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.periode = periode;
    this.periodelay = periodelay;
    this.periodeTt = periodeTt;
    this.periodeTv = periodeTv;
    this.pst = pst;
    this.pstll = pstll;
    this.pstTt = pstTt;
    this.pstTv = pstTv;
    this.ref = ref;
    this.reflay = reflay;
    this.refTt = refTt;
    this.refTv = refTv;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanBpjsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout attributes set on the layout's root element are then not
    // turned into layout parameters until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanBpjsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by addView below. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.info_tagihan_bpjs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an id is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static InfoTagihanBpjsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a check breaks out of this block, id holds the
    // id that failed. The lookups follow field order, starting at adm and ending at ttag_tv.
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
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

      id = R.id.bulan;
      TextView bulan = ViewBindings.findChildViewById(rootView, id);
      if (bulan == null) {
        break missingId;
      }

      id = R.id.bulanlay;
      LinearLayout bulanlay = ViewBindings.findChildViewById(rootView, id);
      if (bulanlay == null) {
        break missingId;
      }

      id = R.id.bulan_tt;
      TextView bulanTt = ViewBindings.findChildViewById(rootView, id);
      if (bulanTt == null) {
        break missingId;
      }

      id = R.id.bulan_tv;
      TextView bulanTv = ViewBindings.findChildViewById(rootView, id);
      if (bulanTv == null) {
        break missingId;
      }

      id = R.id.cab;
      TextView cab = ViewBindings.findChildViewById(rootView, id);
      if (cab == null) {
        break missingId;
      }

      id = R.id.cabll;
      LinearLayout cabll = ViewBindings.findChildViewById(rootView, id);
      if (cabll == null) {
        break missingId;
      }

      id = R.id.cab_tt;
      TextView cabTt = ViewBindings.findChildViewById(rootView, id);
      if (cabTt == null) {
        break missingId;
      }

      id = R.id.cab_tv;
      TextView cabTv = ViewBindings.findChildViewById(rootView, id);
      if (cabTv == null) {
        break missingId;
      }

      id = R.id.denda;
      TextView denda = ViewBindings.findChildViewById(rootView, id);
      if (denda == null) {
        break missingId;
      }

      id = R.id.denda_tt;
      TextView dendaTt = ViewBindings.findChildViewById(rootView, id);
      if (dendaTt == null) {
        break missingId;
      }

      id = R.id.denda_tv;
      TextView dendaTv = ViewBindings.findChildViewById(rootView, id);
      if (dendaTv == null) {
        break missingId;
      }

      id = R.id.garis;
      // Fetched as a plain View because only the wrapping binding is stored. That binding is built
      // at once, before garisbyr_lay and the later ids are checked.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyr_lay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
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

      id = R.id.jual;
      TextView jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jualLay;
      LinearLayout jualLay = ViewBindings.findChildViewById(rootView, id);
      if (jualLay == null) {
        break missingId;
      }

      id = R.id.jual_tt;
      TextView jualTt = ViewBindings.findChildViewById(rootView, id);
      if (jualTt == null) {
        break missingId;
      }

      id = R.id.jual_tv;
      TextView jualTv = ViewBindings.findChildViewById(rootView, id);
      if (jualTv == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.namalay;
      LinearLayout namalay = ViewBindings.findChildViewById(rootView, id);
      if (namalay == null) {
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

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periodelay;
      LinearLayout periodelay = ViewBindings.findChildViewById(rootView, id);
      if (periodelay == null) {
        break missingId;
      }

      id = R.id.periode_tt;
      TextView periodeTt = ViewBindings.findChildViewById(rootView, id);
      if (periodeTt == null) {
        break missingId;
      }

      id = R.id.periode_tv;
      TextView periodeTv = ViewBindings.findChildViewById(rootView, id);
      if (periodeTv == null) {
        break missingId;
      }

      id = R.id.pst;
      TextView pst = ViewBindings.findChildViewById(rootView, id);
      if (pst == null) {
        break missingId;
      }

      id = R.id.pstll;
      LinearLayout pstll = ViewBindings.findChildViewById(rootView, id);
      if (pstll == null) {
        break missingId;
      }

      id = R.id.pst_tt;
      TextView pstTt = ViewBindings.findChildViewById(rootView, id);
      if (pstTt == null) {
        break missingId;
      }

      id = R.id.pst_tv;
      TextView pstTv = ViewBindings.findChildViewById(rootView, id);
      if (pstTv == null) {
        break missingId;
      }

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.reflay;
      LinearLayout reflay = ViewBindings.findChildViewById(rootView, id);
      if (reflay == null) {
        break missingId;
      }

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

      // Reached only when all 45 lookups succeeded. The cast makes bind fail with
      // ClassCastException if rootView is not a LinearLayout.
      return new InfoTagihanBpjsBinding((LinearLayout) rootView,
          adm,
          admTt,
          admTv,
          bulan,
          bulanlay,
          bulanTt,
          bulanTv,
          cab,
          cabll,
          cabTt,
          cabTv,
          denda,
          dendaTt,
          dendaTv,
          binding_garis,
          garisbyrLay,
          idpel,
          idpelTt,
          idpelTv,
          jual,
          jualLay,
          jualTt,
          jualTv,
          nama,
          namalay,
          namaTt,
          namaTv,
          periode,
          periodelay,
          periodeTt,
          periodeTv,
          pst,
          pstll,
          pstTt,
          pstTv,
          ref,
          reflay,
          refTt,
          refTv,
          tag,
          tagTt,
          tagTv,
          ttag,
          ttagTt,
          ttagTv);
    }
    // Example: adm through bulan_tt were found but bulan_tv was not. id then equals R.id.bulan_tv,
    // and the message ends with id/bulan_tv in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

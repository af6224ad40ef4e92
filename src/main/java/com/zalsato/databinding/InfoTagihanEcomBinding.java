/*
 * Gives typed access to the views of an inflated info_tagihan_ecom tree: the LinearLayout root, 19
 * TextViews, 4 LinearLayouts, and a GarisRincianBinding built over the view with id garis. The
 * inflate overloads build the tree from the layout and pass it to bind, and bind also accepts a
 * tree inflated elsewhere. bind looks up each id in field order and either returns a fully
 * populated instance or throws, naming the first id it could not find.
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
 * Binds R.layout.info_tagihan_ecom. Every view is required; bind throws when one is missing.
 */
public final class InfoTagihanEcomBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  /**
   * Holds a nested binding built by GarisRincianBinding.bind over the view with id garis, not the
   * view itself.
   */
  @NonNull
  public final GarisRincianBinding garis;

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
   * Resolved from id jualLay, which is already camelCase, while namalay and reflay keep their
   * lowercase ids as field names.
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

  /**
   * Only ref and reflay exist for this group. There are no ref_tt or ref_tv lookups in this
   * binding.
   */
  @NonNull
  public final TextView ref;

  @NonNull
  public final LinearLayout reflay;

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
   * Private, so bind is the only source of instances. It receives only views that have passed its
   * null checks.
   */
  private InfoTagihanEcomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adm,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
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
      @NonNull TextView ref,
      @NonNull LinearLayout reflay,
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
    this.ref = ref;
    this.reflay = reflay;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanEcomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach. The caller is left to add getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanEcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. addView below does that, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.info_tagihan_ecom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanEcomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, from adm to ttag_tv. A break leaves it naming the first
    // view that was not found.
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

      id = R.id.garis;
      // Fetched as a plain View and wrapped at once, before garisbyr_lay and later ids are
      // checked.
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

      // Reached only when all 24 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new InfoTagihanEcomBinding((LinearLayout) rootView,
          adm,
          admTt,
          admTv,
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
          ref,
          reflay,
          tag,
          tagTt,
          tagTv,
          ttag,
          ttagTt,
          ttagTv);
    }
    // Example: if nama_tt is the first missing id, id equals R.id.nama_tt, and the message ends
    // with id/nama_tt in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the info_token_pln layout, rooted at a LinearLayout. Most of
 * the views are TextViews, plus two LinearLayout containers, garisbyrLay and garistknLay, and one
 * nested GarisRincianBinding for the garis view. inflate builds the tree and passes it to bind,
 * which resolves each id in the same order the fields are declared and records the current id in
 * one shared local. On the first failure it jumps to an error path that reports that id; only
 * after full success does it call the private constructor. Every field is final, so the references
 * never change after construction.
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
 * Binds R.layout.info_token_pln. Every view is required; bind throws when one is missing.
 */
public final class InfoTokenPlnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  /**
   * Holds the binding built from the garis view, not the view itself; callers reach that layout's
   * views through this object.
   */
  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final TextView garistkn;

  @NonNull
  public final LinearLayout garistknLay;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView kwh;

  @NonNull
  public final TextView kwhTt;

  @NonNull
  public final TextView kwhTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView tarifDaya;

  @NonNull
  public final TextView tarifDayaTt;

  @NonNull
  public final TextView tarifDayaTv;

  @NonNull
  public final TextView tokenvalue;

  @NonNull
  public final TextView tokenvalue2;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  /**
   * Parameters follow the field order, and bind must pass arguments in exactly this order. Since
   * most of them share the TextView type, a swapped pair would still compile and silently bind the
   * wrong views.
   */
  private InfoTokenPlnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adm,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
      @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay,
      @NonNull TextView garistkn,
      @NonNull LinearLayout garistknLay,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull TextView kwh,
      @NonNull TextView kwhTt,
      @NonNull TextView kwhTv,
      @NonNull TextView nama,
      @NonNull TextView namaTt,
      @NonNull TextView namaTv,
      @NonNull TextView tag,
      @NonNull TextView tagTt,
      @NonNull TextView tagTv,
      @NonNull TextView tarifDaya,
      @NonNull TextView tarifDayaTt,
      @NonNull TextView tarifDayaTv,
      @NonNull TextView tokenvalue,
      @NonNull TextView tokenvalue2,
      @NonNull TextView ttag,
      @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.garistkn = garistkn;
    this.garistknLay = garistknLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.kwh = kwh;
    this.kwhTt = kwhTt;
    this.kwhTv = kwhTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.tarifDaya = tarifDaya;
    this.tarifDayaTt = tarifDayaTt;
    this.tarifDayaTv = tarifDayaTv;
    this.tokenvalue = tokenvalue;
    this.tokenvalue2 = tokenvalue2;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTokenPlnBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from. The
    // layout_ attributes on the root element are therefore not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTokenPlnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root. It then adds that
    // root to parent only on request; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.info_token_pln, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTokenPlnBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a lookup fails it holds exactly the id that failed.
    // For example, if everything up to kwh_tt resolves but kwh_tv does not, id equals R.id.kwh_tv
    // at the break.
    int id;
    // The labeled block lets any failed lookup skip the return with a single break and fall
    // through to the error path after the block.
    missingId: {
      id = R.id.adm;
      // findChildViewById searches anywhere below rootView and returns its result as the declared
      // type. A view with this id but of an unrelated class would therefore fail with
      // ClassCastException rather than the missing-view error.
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
      // Found as a plain View and handed to GarisRincianBinding.bind. That call runs before the
      // remaining lookups, so it happens even when a later view turns out to be missing.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // The constructor receives this nested binding, not the raw view, as garis.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyr_lay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
        break missingId;
      }

      id = R.id.garistkn;
      // Unlike garistknLay, this id must resolve to a TextView, so the layout has to declare it as
      // one.
      TextView garistkn = ViewBindings.findChildViewById(rootView, id);
      if (garistkn == null) {
        break missingId;
      }

      id = R.id.garistkn_lay;
      LinearLayout garistknLay = ViewBindings.findChildViewById(rootView, id);
      if (garistknLay == null) {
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

      id = R.id.kwh;
      TextView kwh = ViewBindings.findChildViewById(rootView, id);
      if (kwh == null) {
        break missingId;
      }

      id = R.id.kwh_tt;
      TextView kwhTt = ViewBindings.findChildViewById(rootView, id);
      if (kwhTt == null) {
        break missingId;
      }

      id = R.id.kwh_tv;
      TextView kwhTv = ViewBindings.findChildViewById(rootView, id);
      if (kwhTv == null) {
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

      id = R.id.tarif_daya;
      TextView tarifDaya = ViewBindings.findChildViewById(rootView, id);
      if (tarifDaya == null) {
        break missingId;
      }

      id = R.id.tarif_daya_tt;
      TextView tarifDayaTt = ViewBindings.findChildViewById(rootView, id);
      if (tarifDayaTt == null) {
        break missingId;
      }

      id = R.id.tarif_daya_tv;
      TextView tarifDayaTv = ViewBindings.findChildViewById(rootView, id);
      if (tarifDayaTv == null) {
        break missingId;
      }

      id = R.id.tokenvalue;
      TextView tokenvalue = ViewBindings.findChildViewById(rootView, id);
      if (tokenvalue == null) {
        break missingId;
      }

      id = R.id.tokenvalue2;
      TextView tokenvalue2 = ViewBindings.findChildViewById(rootView, id);
      if (tokenvalue2 == null) {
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

      // Reached only if every lookup above found its view. The cast requires the layout's root to
      // be a LinearLayout; otherwise a ClassCastException is thrown instead.
      return new InfoTokenPlnBinding((LinearLayout) rootView,
          adm,
          admTt,
          admTv,
          binding_garis,
          garisbyrLay,
          garistkn,
          garistknLay,
          idpel,
          idpelTt,
          idpelTv,
          kwh,
          kwhTt,
          kwhTv,
          nama,
          namaTt,
          namaTv,
          tag,
          tagTt,
          tagTv,
          tarifDaya,
          tarifDayaTt,
          tarifDayaTv,
          tokenvalue,
          tokenvalue2,
          ttag,
          ttagTt,
          ttagTv);
    }
    // getResourceName turns the numeric id into its package:id/entry name. For example, a missing
    // tokenvalue2 yields a message ending in id/tokenvalue2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of an inflated info_tagihan_bulk tree: the LinearLayout root, 19
 * TextViews, 6 LinearLayouts, and a GarisRincianBinding built over the view with id garis. The
 * inflate overloads build the tree from the layout and pass it to bind, and bind also accepts a
 * tree inflated elsewhere. bind resolves the ids in field order and returns an instance only when
 * all are present. Otherwise it throws, naming the first missing id.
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
 * Binds R.layout.info_tagihan_bulk. Every view is required; bind throws when one is missing.
 */
public final class InfoTagihanBulkBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  /**
   * Resolved from id admLay, which is already camelCase. By contrast, ids with underscores such as
   * adm_tt become admTt.
   */
  @NonNull
  public final LinearLayout admLay;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout ageLay;

  /**
   * Holds a binding, not a view. bind wraps the view with id garis using GarisRincianBinding.bind.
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
  public final TextView jenis;

  /**
   * Resolved from id lpaket. Here the LinearLayout for the paket group uses a prefix instead of a
   * Lay suffix, so the field names follow the ids, not a shared pattern.
   */
  @NonNull
  public final LinearLayout lpaket;

  @NonNull
  public final TextView paket;

  @NonNull
  public final TextView paketTt;

  @NonNull
  public final TextView paketTv;

  /**
   * Paired with refll and refTv only. There is no refTt field in this binding, so the ref group
   * has three members while paket, idpel and tag each have a _tt and a _tv TextView.
   */
  @NonNull
  public final TextView ref;

  @NonNull
  public final LinearLayout refll;

  @NonNull
  public final TextView refTv;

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

  /**
   * Private, so instances exist only through bind. Every argument has been checked as non-null
   * before the call.
   */
  private InfoTagihanBulkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adm,
      @NonNull LinearLayout admLay,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
      @NonNull TextView age,
      @NonNull LinearLayout ageLay,
      @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull TextView jenis,
      @NonNull LinearLayout lpaket,
      @NonNull TextView paket,
      @NonNull TextView paketTt,
      @NonNull TextView paketTv,
      @NonNull TextView ref,
      @NonNull LinearLayout refll,
      @NonNull TextView refTv,
      @NonNull TextView tag,
      @NonNull TextView tagTt,
      @NonNull TextView tagTv,
      @NonNull TextView ttag,
      @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admLay = admLay;
    this.admTt = admTt;
    this.admTv = admTv;
    this.age = age;
    this.ageLay = ageLay;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jenis = jenis;
    this.lpaket = lpaket;
    this.paket = paket;
    this.paketTt = paketTt;
    this.paketTv = paketTv;
    this.ref = ref;
    this.refll = refll;
    this.refTv = refTv;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagLay = ttagLay;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach. The caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView step below does, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.info_tagihan_bulk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanBulkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. On a break, it names the first missing view, searched
    // in order from adm to ttag_tv.
    missingId: {
      id = R.id.adm;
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

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_lay;
      LinearLayout ageLay = ViewBindings.findChildViewById(rootView, id);
      if (ageLay == null) {
        break missingId;
      }

      id = R.id.garis;
      // Only the wrapping GarisRincianBinding is kept. It is built right after the lookup, before
      // garisbyr_lay is checked.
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

      id = R.id.jenis;
      TextView jenis = ViewBindings.findChildViewById(rootView, id);
      if (jenis == null) {
        break missingId;
      }

      id = R.id.lpaket;
      LinearLayout lpaket = ViewBindings.findChildViewById(rootView, id);
      if (lpaket == null) {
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

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.refll;
      LinearLayout refll = ViewBindings.findChildViewById(rootView, id);
      if (refll == null) {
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

      // Reached only after all 26 lookups found their views. The LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new InfoTagihanBulkBinding((LinearLayout) rootView,
          adm,
          admLay,
          admTt,
          admTv,
          age,
          ageLay,
          binding_garis,
          garisbyrLay,
          idpel,
          idpelTt,
          idpelTv,
          jenis,
          lpaket,
          paket,
          paketTt,
          paketTv,
          ref,
          refll,
          refTv,
          tag,
          tagTt,
          tagTv,
          ttag,
          ttagLay,
          ttagTt,
          ttagTv);
    }
    // Example: if age_lay is the first missing id, id still holds R.id.age_lay, and the message
    // ends with id/age_lay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

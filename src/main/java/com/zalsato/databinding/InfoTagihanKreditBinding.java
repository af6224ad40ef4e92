/*
 * Wraps the info_tagihan_kredit layout in an object whose final fields reference 49 required
 * views: TextViews, several LinearLayout containers and a nested GarisRincianBinding. Both inflate
 * methods inflate the layout and pass its root to bind, or a caller can bind a root it already
 * has. bind checks each id in a fixed order and constructs the object only when all are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The root must
 * be a LinearLayout, and getRoot returns it for adding to a hierarchy.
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
 * Binds R.layout.info_tagihan_kredit. Every view is required; bind throws when one is missing.
 */
public final class InfoTagihanKreditBinding implements ViewBinding {
  /**
   * The root given to bind, stored after its cast to LinearLayout; getRoot returns it.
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
   * A LinearLayout with no TextViews of the same name. Like plat, rangka and tempo, it is
   * required, so bind fails when the layout lacks it.
   */
  @NonNull
  public final LinearLayout angsuran;

  @NonNull
  public final TextView denda;

  @NonNull
  public final TextView dendaTt;

  @NonNull
  public final TextView dendaTv;

  /**
   * Holds the binding that GarisRincianBinding.bind built from the view with id garis, rather than
   * that view itself.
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

  /**
   * jthTempo, jthTempoTt and jthTempoTv map to the ids jth_tempo, jth_tempo_tt and jth_tempo_tv,
   * and each is checked on its own.
   */
  @NonNull
  public final TextView jthTempo;

  @NonNull
  public final TextView jthTempoTt;

  @NonNull
  public final TextView jthTempoTv;

  @NonNull
  public final TextView jual;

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
  public final TextView noPolisi;

  @NonNull
  public final TextView noPolisiTt;

  @NonNull
  public final TextView noPolisiTv;

  @NonNull
  public final TextView noRangka;

  @NonNull
  public final TextView noRangkaTt;

  @NonNull
  public final TextView noRangkaTv;

  /**
   * Unlike InfoTagihanHpBinding, this binding has no container field for periode. Only the three
   * periode TextViews are required.
   */
  @NonNull
  public final TextView periode;

  @NonNull
  public final TextView periodeTt;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final LinearLayout plat;

  @NonNull
  public final LinearLayout rangka;

  @NonNull
  public final TextView ref;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final LinearLayout tempo;

  @NonNull
  public final TextView tenor;

  /**
   * Found by R.id.tenor_lay. The text views with ids tenor_tt and tenor_tv are checked after it.
   */
  @NonNull
  public final LinearLayout tenorLay;

  @NonNull
  public final TextView tenorTt;

  @NonNull
  public final TextView tenorTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  /**
   * Only bind calls this constructor, after confirming that each argument is non-null. The fields
   * are final, so the binding cannot be pointed at other views later.
   */
  private InfoTagihanKreditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adm,
      @NonNull TextView admTt,
      @NonNull TextView admTv,
      @NonNull LinearLayout angsuran,
      @NonNull TextView denda,
      @NonNull TextView dendaTt,
      @NonNull TextView dendaTv,
      @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay,
      @NonNull TextView idpel,
      @NonNull TextView idpelTt,
      @NonNull TextView idpelTv,
      @NonNull TextView jthTempo,
      @NonNull TextView jthTempoTt,
      @NonNull TextView jthTempoTv,
      @NonNull TextView jual,
      @NonNull LinearLayout jualLay,
      @NonNull TextView jualTt,
      @NonNull TextView jualTv,
      @NonNull TextView nama,
      @NonNull LinearLayout namalay,
      @NonNull TextView namaTt,
      @NonNull TextView namaTv,
      @NonNull TextView noPolisi,
      @NonNull TextView noPolisiTt,
      @NonNull TextView noPolisiTv,
      @NonNull TextView noRangka,
      @NonNull TextView noRangkaTt,
      @NonNull TextView noRangkaTv,
      @NonNull TextView periode,
      @NonNull TextView periodeTt,
      @NonNull TextView periodeTv,
      @NonNull LinearLayout plat,
      @NonNull LinearLayout rangka,
      @NonNull TextView ref,
      @NonNull LinearLayout reflay,
      @NonNull TextView refTt,
      @NonNull TextView refTv,
      @NonNull TextView tag,
      @NonNull TextView tagTt,
      @NonNull TextView tagTv,
      @NonNull LinearLayout tempo,
      @NonNull TextView tenor,
      @NonNull LinearLayout tenorLay,
      @NonNull TextView tenorTt,
      @NonNull TextView tenorTv,
      @NonNull TextView ttag,
      @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.angsuran = angsuran;
    this.denda = denda;
    this.dendaTt = dendaTt;
    this.dendaTv = dendaTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jthTempo = jthTempo;
    this.jthTempoTt = jthTempoTt;
    this.jthTempoTv = jthTempoTv;
    this.jual = jual;
    this.jualLay = jualLay;
    this.jualTt = jualTt;
    this.jualTv = jualTv;
    this.nama = nama;
    this.namalay = namalay;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.noPolisi = noPolisi;
    this.noPolisiTt = noPolisiTt;
    this.noPolisiTv = noPolisiTv;
    this.noRangka = noRangka;
    this.noRangkaTt = noRangkaTt;
    this.noRangkaTv = noRangkaTv;
    this.periode = periode;
    this.periodeTt = periodeTt;
    this.periodeTv = periodeTv;
    this.plat = plat;
    this.rangka = rangka;
    this.ref = ref;
    this.reflay = reflay;
    this.refTt = refTt;
    this.refTv = refTv;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.tempo = tempo;
    this.tenor = tenor;
    this.tenorLay = tenorLay;
    this.tenorTt = tenorTt;
    this.tenorTv = tenorTv;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  /**
   * Returns the LinearLayout stored at construction, which is the object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching. LayoutInflater then skips creating layout params
   * for the root, so the caller supplies them when adding it.
   */
  @NonNull
  public static InfoTagihanKreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call. When attachToParent is true, parent must be non-null, since
   * addView is called on it.
   */
  @NonNull
  public static InfoTagihanKreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so that inflate returns the layout's own root and
    // not parent. A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.info_tagihan_kredit, parent, false);
    if (attachToParent) {
      // Adding the root here after inflating has the same effect as attachToRoot true, while root
      // stays the value bound below.
      parent.addView(root);
    }
    // If the layout lacks a required id, this throws; when attaching, root has already been added
    // to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every required id. A new binding is returned on each
   * call.
   */
  @NonNull
  public static InfoTagihanKreditBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once a break happens, it names the id that came back
    // empty.
    int id;
    // Any break missingId skips the return and lands on the throw after this block. The
    // constructor runs only when every lookup has passed.
    missingId: {
      id = R.id.adm;
      // findChildViewById looks through the views under rootView and returns null when no view has
      // the id. A match of the wrong class fails the cast with ClassCastException instead.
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

      id = R.id.angsuran;
      LinearLayout angsuran = ViewBindings.findChildViewById(rootView, id);
      // Example: if every view up to adm_tv is found but angsuran is not, this break leaves id as
      // R.id.angsuran, and the message ends in id/angsuran.
      if (angsuran == null) {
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
      // Kept as a plain View, since only the nested binding built from it is stored.
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // An exception from GarisRincianBinding.bind propagates out of bind unchanged and never
      // reaches the missingId throw.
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

      id = R.id.jth_tempo;
      TextView jthTempo = ViewBindings.findChildViewById(rootView, id);
      if (jthTempo == null) {
        break missingId;
      }

      id = R.id.jth_tempo_tt;
      TextView jthTempoTt = ViewBindings.findChildViewById(rootView, id);
      if (jthTempoTt == null) {
        break missingId;
      }

      id = R.id.jth_tempo_tv;
      TextView jthTempoTv = ViewBindings.findChildViewById(rootView, id);
      if (jthTempoTv == null) {
        break missingId;
      }

      id = R.id.jual;
      TextView jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jualLay;
      // This id is R.id.jualLay, in camel case unlike most of its neighbours. Renaming it to
      // jual_lay in the layout would make this lookup fail.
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

      id = R.id.no_polisi;
      TextView noPolisi = ViewBindings.findChildViewById(rootView, id);
      if (noPolisi == null) {
        break missingId;
      }

      id = R.id.no_polisi_tt;
      TextView noPolisiTt = ViewBindings.findChildViewById(rootView, id);
      if (noPolisiTt == null) {
        break missingId;
      }

      id = R.id.no_polisi_tv;
      TextView noPolisiTv = ViewBindings.findChildViewById(rootView, id);
      if (noPolisiTv == null) {
        break missingId;
      }

      id = R.id.no_rangka;
      TextView noRangka = ViewBindings.findChildViewById(rootView, id);
      if (noRangka == null) {
        break missingId;
      }

      id = R.id.no_rangka_tt;
      TextView noRangkaTt = ViewBindings.findChildViewById(rootView, id);
      if (noRangkaTt == null) {
        break missingId;
      }

      id = R.id.no_rangka_tv;
      TextView noRangkaTv = ViewBindings.findChildViewById(rootView, id);
      if (noRangkaTv == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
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

      id = R.id.plat;
      LinearLayout plat = ViewBindings.findChildViewById(rootView, id);
      if (plat == null) {
        break missingId;
      }

      id = R.id.rangka;
      LinearLayout rangka = ViewBindings.findChildViewById(rootView, id);
      if (rangka == null) {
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

      id = R.id.tempo;
      LinearLayout tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.tenor;
      TextView tenor = ViewBindings.findChildViewById(rootView, id);
      if (tenor == null) {
        break missingId;
      }

      id = R.id.tenor_lay;
      LinearLayout tenorLay = ViewBindings.findChildViewById(rootView, id);
      if (tenorLay == null) {
        break missingId;
      }

      id = R.id.tenor_tt;
      TextView tenorTt = ViewBindings.findChildViewById(rootView, id);
      if (tenorTt == null) {
        break missingId;
      }

      id = R.id.tenor_tv;
      TextView tenorTv = ViewBindings.findChildViewById(rootView, id);
      if (tenorTv == null) {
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

      // Reached only when all 49 lookups succeed. The cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new InfoTagihanKreditBinding((LinearLayout) rootView,
          adm,
          admTt,
          admTv,
          angsuran,
          denda,
          dendaTt,
          dendaTv,
          binding_garis,
          garisbyrLay,
          idpel,
          idpelTt,
          idpelTv,
          jthTempo,
          jthTempoTt,
          jthTempoTv,
          jual,
          jualLay,
          jualTt,
          jualTv,
          nama,
          namalay,
          namaTt,
          namaTv,
          noPolisi,
          noPolisiTt,
          noPolisiTv,
          noRangka,
          noRangkaTt,
          noRangkaTv,
          periode,
          periodeTt,
          periodeTv,
          plat,
          rangka,
          ref,
          reflay,
          refTt,
          refTv,
          tag,
          tagTt,
          tagTv,
          tempo,
          tenor,
          tenorLay,
          tenorTt,
          tenorTv,
          ttag,
          ttagTt,
          ttagTv);
    }
    // getResourceName gives the package:type/entry form of the id left by the last lookup, for
    // example a name ending in id/angsuran.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding. When several ids are absent,
    // only the earliest in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final access to the views of the kirim_tiket layout so callers can use them without
 * repeated ID lookups. The inflate overloads inflate R.layout.kirim_tiket, can add it to a parent,
 * and then hand the result to bind. bind looks up every required child ID in a fixed sequence and
 * passes the views it finds to the private constructor. If any lookup comes back null, bind jumps
 * out of its labeled block and throws a NullPointerException naming that ID's resource, so an
 * instance is created only when every field holds a view found under the root. getRoot returns
 * that root as a RelativeLayout.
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
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientLinearLayout;

/**
 * Holds one public final reference per required view plus the private root. The references cannot
 * be reassigned after construction, but callers can still change the views they point to.
 * Instances come only from bind, since the constructor is private.
 */
public final class KirimTiketBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its declared type is RelativeLayout because bind
   * casts the root view to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow their view IDs with snake_case turned into camelCase, so b1 comes from
   * R.id.b1 and b1An from R.id.b1_an. Each An field is looked up from the same stem plus the _an
   * suffix; bcaAn, for example, comes from R.id.bca_an.
   */
  @NonNull
  public final TextView b1;

  @NonNull
  public final TextView b1An;

  @NonNull
  public final TextView b2;

  @NonNull
  public final TextView b2An;

  @NonNull
  public final TextView b3;

  @NonNull
  public final TextView b3An;

  /**
   * A LinearLayout rather than a TextView; the type of the variable that receives its lookup in
   * bind fixes this, so the layout must declare the balon ID on a LinearLayout or a subclass of
   * it.
   */
  @NonNull
  public final LinearLayout balon;

  @NonNull
  public final TextView bca;

  @NonNull
  public final TextView bca1;

  @NonNull
  public final TextView bca1An;

  @NonNull
  public final TextView bcaAn;

  @NonNull
  public final TextView bni;

  @NonNull
  public final TextView bni1;

  @NonNull
  public final TextView bni1An;

  @NonNull
  public final TextView bniAn;

  @NonNull
  public final TextView bri;

  @NonNull
  public final TextView bri1;

  @NonNull
  public final TextView bri1An;

  @NonNull
  public final TextView briAn;

  @NonNull
  public final TextView bsi;

  @NonNull
  public final TextView bsiAn;

  /**
   * The copy fields are ImageViews found under IDs with a copy_ prefix, for example copyBca1 from
   * R.id.copy_bca1 and copyJum from R.id.copy_jum.
   */
  @NonNull
  public final ImageView copyB1;

  @NonNull
  public final ImageView copyB2;

  @NonNull
  public final ImageView copyB3;

  @NonNull
  public final ImageView copyBca;

  @NonNull
  public final ImageView copyBca1;

  @NonNull
  public final ImageView copyBni;

  @NonNull
  public final ImageView copyBni1;

  @NonNull
  public final ImageView copyBri;

  @NonNull
  public final ImageView copyBri1;

  @NonNull
  public final ImageView copyBsi;

  @NonNull
  public final ImageView copyJum;

  @NonNull
  public final ImageView copyMan;

  @NonNull
  public final ImageView copyMan1;

  @NonNull
  public final TextView gagal;

  @NonNull
  public final ImageView gif;

  /**
   * The ID is already camelCase, so the field name is the ID unchanged; the same holds for
   * statusCv.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView jumlah;

  /**
   * Typed as the Material Components button class, so callers get its Material-specific methods
   * without casting.
   */
  @NonNull
  public final MaterialButton kembali;

  /**
   * The lay fields are RelativeLayouts from IDs with a lay_ prefix, for example layMan1 from
   * R.id.lay_man1.
   */
  @NonNull
  public final RelativeLayout layB1;

  @NonNull
  public final RelativeLayout layB2;

  @NonNull
  public final RelativeLayout layB3;

  @NonNull
  public final RelativeLayout layBca;

  @NonNull
  public final RelativeLayout layBca1;

  @NonNull
  public final RelativeLayout layBni;

  @NonNull
  public final RelativeLayout layBni1;

  @NonNull
  public final RelativeLayout layBri;

  @NonNull
  public final RelativeLayout layBri1;

  @NonNull
  public final RelativeLayout layBsi;

  @NonNull
  public final RelativeLayout layMan;

  @NonNull
  public final RelativeLayout layMan1;

  /**
   * The logo fields are ImageViews from IDs with a logo_ prefix, for example logoBsi from
   * R.id.logo_bsi.
   */
  @NonNull
  public final ImageView logoB1;

  @NonNull
  public final ImageView logoB2;

  @NonNull
  public final ImageView logoB3;

  @NonNull
  public final ImageView logoBca;

  @NonNull
  public final ImageView logoBca1;

  @NonNull
  public final ImageView logoBni;

  @NonNull
  public final ImageView logoBni1;

  @NonNull
  public final ImageView logoBri;

  @NonNull
  public final ImageView logoBri1;

  @NonNull
  public final ImageView logoBsi;

  @NonNull
  public final ImageView logoMan;

  @NonNull
  public final ImageView logoMan1;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView man1;

  @NonNull
  public final TextView man1An;

  @NonNull
  public final TextView manAn;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final ImageView qris;

  @NonNull
  public final LinearLayout qrisLay;

  @NonNull
  public final LinearLayout rekening;

  /**
   * report and statusCv are both MaterialCardView, so the layout must use that class or a subclass
   * under these two IDs.
   */
  @NonNull
  public final MaterialCardView report;

  @NonNull
  public final TextView sn;

  @NonNull
  public final MaterialCardView statusCv;

  /**
   * tiket and tiketGagal use GradientLinearLayout from the net.colindodd.gradientlayout library,
   * so the layout must declare that class under the tiket and tiket_gagal IDs, or bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final GradientLinearLayout tiket;

  @NonNull
  public final GradientLinearLayout tiketGagal;

  @NonNull
  public final TextView tvKet;

  /**
   * Takes the root followed by the views sorted by ID name, the same order used for the fields and
   * the lookups in bind. Adding a view means adding a field, a parameter here, an assignment
   * below, a lookup in bind and an argument in the matching position of bind's constructor call.
   * Many parameters share a type, so a swapped position still compiles and silently crosses two
   * fields.
   */
  private KirimTiketBinding(@NonNull RelativeLayout rootView, @NonNull TextView b1,
      @NonNull TextView b1An, @NonNull TextView b2, @NonNull TextView b2An, @NonNull TextView b3,
      @NonNull TextView b3An, @NonNull LinearLayout balon, @NonNull TextView bca,
      @NonNull TextView bca1, @NonNull TextView bca1An, @NonNull TextView bcaAn,
      @NonNull TextView bni, @NonNull TextView bni1, @NonNull TextView bni1An,
      @NonNull TextView bniAn, @NonNull TextView bri, @NonNull TextView bri1,
      @NonNull TextView bri1An, @NonNull TextView briAn, @NonNull TextView bsi,
      @NonNull TextView bsiAn, @NonNull ImageView copyB1, @NonNull ImageView copyB2,
      @NonNull ImageView copyB3, @NonNull ImageView copyBca, @NonNull ImageView copyBca1,
      @NonNull ImageView copyBni, @NonNull ImageView copyBni1, @NonNull ImageView copyBri,
      @NonNull ImageView copyBri1, @NonNull ImageView copyBsi, @NonNull ImageView copyJum,
      @NonNull ImageView copyMan, @NonNull ImageView copyMan1, @NonNull TextView gagal,
      @NonNull ImageView gif, @NonNull ImageView ivBackground, @NonNull TextView jumlah,
      @NonNull MaterialButton kembali, @NonNull RelativeLayout layB1, @NonNull RelativeLayout layB2,
      @NonNull RelativeLayout layB3, @NonNull RelativeLayout layBca, @NonNull RelativeLayout layBca1,
      @NonNull RelativeLayout layBni, @NonNull RelativeLayout layBni1, @NonNull RelativeLayout layBri,
      @NonNull RelativeLayout layBri1, @NonNull RelativeLayout layBsi, @NonNull RelativeLayout layMan,
      @NonNull RelativeLayout layMan1, @NonNull ImageView logoB1, @NonNull ImageView logoB2,
      @NonNull ImageView logoB3, @NonNull ImageView logoBca, @NonNull ImageView logoBca1,
      @NonNull ImageView logoBni, @NonNull ImageView logoBni1, @NonNull ImageView logoBri,
      @NonNull ImageView logoBri1, @NonNull ImageView logoBsi, @NonNull ImageView logoMan,
      @NonNull ImageView logoMan1, @NonNull TextView man, @NonNull TextView man1,
      @NonNull TextView man1An, @NonNull TextView manAn, @NonNull TextView pesan,
      @NonNull ImageView qris, @NonNull LinearLayout qrisLay, @NonNull LinearLayout rekening,
      @NonNull MaterialCardView report, @NonNull TextView sn, @NonNull MaterialCardView statusCv,
      @NonNull GradientLinearLayout tiket, @NonNull GradientLinearLayout tiketGagal,
      @NonNull TextView tvKet) {
    // Plain reference assignments with no checks, because bind has already rejected every null
    // before it calls the constructor.
    this.rootView = rootView;
    this.b1 = b1;
    this.b1An = b1An;
    this.b2 = b2;
    this.b2An = b2An;
    this.b3 = b3;
    this.b3An = b3An;
    this.balon = balon;
    this.bca = bca;
    this.bca1 = bca1;
    this.bca1An = bca1An;
    this.bcaAn = bcaAn;
    this.bni = bni;
    this.bni1 = bni1;
    this.bni1An = bni1An;
    this.bniAn = bniAn;
    this.bri = bri;
    this.bri1 = bri1;
    this.bri1An = bri1An;
    this.briAn = briAn;
    this.bsi = bsi;
    this.bsiAn = bsiAn;
    this.copyB1 = copyB1;
    this.copyB2 = copyB2;
    this.copyB3 = copyB3;
    this.copyBca = copyBca;
    this.copyBca1 = copyBca1;
    this.copyBni = copyBni;
    this.copyBni1 = copyBni1;
    this.copyBri = copyBri;
    this.copyBri1 = copyBri1;
    this.copyBsi = copyBsi;
    this.copyJum = copyJum;
    this.copyMan = copyMan;
    this.copyMan1 = copyMan1;
    this.gagal = gagal;
    this.gif = gif;
    this.ivBackground = ivBackground;
    this.jumlah = jumlah;
    this.kembali = kembali;
    this.layB1 = layB1;
    this.layB2 = layB2;
    this.layB3 = layB3;
    this.layBca = layBca;
    this.layBca1 = layBca1;
    this.layBni = layBni;
    this.layBni1 = layBni1;
    this.layBri = layBri;
    this.layBri1 = layBri1;
    this.layBsi = layBsi;
    this.layMan = layMan;
    this.layMan1 = layMan1;
    this.logoB1 = logoB1;
    this.logoB2 = logoB2;
    this.logoB3 = logoB3;
    this.logoBca = logoBca;
    this.logoBca1 = logoBca1;
    this.logoBni = logoBni;
    this.logoBni1 = logoBni1;
    this.logoBri = logoBri;
    this.logoBri1 = logoBri1;
    this.logoBsi = logoBsi;
    this.logoMan = logoMan;
    this.logoMan1 = logoMan1;
    this.man = man;
    this.man1 = man1;
    this.man1An = man1An;
    this.manAn = manAn;
    this.pesan = pesan;
    this.qris = qris;
    this.qrisLay = qrisLay;
    this.rekening = rekening;
    this.report = report;
    this.sn = sn;
    this.statusCv = statusCv;
    this.tiket = tiket;
    this.tiketGagal = tiketGagal;
    this.tvKet = tvKet;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which is valid as a
   * covariant override and spares callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent to build layout parameters
   * from; LayoutInflater ignores the root element's layout_ attributes in that case.
   */
  @NonNull
  public static KirimTiketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is the inflated layout itself, never the parent, because
   * attaching is done separately below.
   */
  @NonNull
  public static KirimTiketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater.inflate returns the parent instead of the inflated view, which would hand the
    // parent to bind as its root. The parent is still passed so the root's layout parameters are
    // generated from it.
    View root = inflater.inflate(R.layout.kirim_tiket, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required ID is absent, the exception is thrown with the
    // inflated view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from a layout with these IDs, not only one made by inflate. Every
   * lookup must succeed and rootView must be a RelativeLayout. A view of the wrong class under an
   * ID throws ClassCastException at its assignment, while an absent ID leads to the
   * NullPointerException at the end.
   */
  @NonNull
  public static KirimTiketBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so it outlives it. Each step stores the ID it is about to
    // look up, so after a break it still holds the one that failed, and the error path turns that
    // ID into a resource name.
    int id;
    // break missingId leaves this block and skips the return, so the code after the block runs
    // only when a lookup returned null; the return at the end of the block is the sole normal
    // exit.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest absent ID
      // is reported. If both b2 and gagal were absent, the b2 step breaks first and the error
      // names b2.
      id = R.id.b1;
      // The result is null when no view under rootView carries this ID; the type of the receiving
      // variable decides which class the found view must have.
      TextView b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b1_an;
      TextView b1An = ViewBindings.findChildViewById(rootView, id);
      if (b1An == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b2_an;
      TextView b2An = ViewBindings.findChildViewById(rootView, id);
      if (b2An == null) {
        break missingId;
      }

      id = R.id.b3;
      TextView b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b3_an;
      TextView b3An = ViewBindings.findChildViewById(rootView, id);
      if (b3An == null) {
        break missingId;
      }

      // This lookup and the ones for qris_lay and rekening are the only ones whose target is a
      // LinearLayout.
      id = R.id.balon;
      LinearLayout balon = ViewBindings.findChildViewById(rootView, id);
      if (balon == null) {
        break missingId;
      }

      id = R.id.bca;
      TextView bca = ViewBindings.findChildViewById(rootView, id);
      if (bca == null) {
        break missingId;
      }

      id = R.id.bca1;
      TextView bca1 = ViewBindings.findChildViewById(rootView, id);
      if (bca1 == null) {
        break missingId;
      }

      id = R.id.bca1_an;
      TextView bca1An = ViewBindings.findChildViewById(rootView, id);
      if (bca1An == null) {
        break missingId;
      }

      id = R.id.bca_an;
      TextView bcaAn = ViewBindings.findChildViewById(rootView, id);
      if (bcaAn == null) {
        break missingId;
      }

      id = R.id.bni;
      TextView bni = ViewBindings.findChildViewById(rootView, id);
      if (bni == null) {
        break missingId;
      }

      id = R.id.bni1;
      TextView bni1 = ViewBindings.findChildViewById(rootView, id);
      if (bni1 == null) {
        break missingId;
      }

      id = R.id.bni1_an;
      TextView bni1An = ViewBindings.findChildViewById(rootView, id);
      if (bni1An == null) {
        break missingId;
      }

      id = R.id.bni_an;
      TextView bniAn = ViewBindings.findChildViewById(rootView, id);
      if (bniAn == null) {
        break missingId;
      }

      id = R.id.bri;
      TextView bri = ViewBindings.findChildViewById(rootView, id);
      if (bri == null) {
        break missingId;
      }

      id = R.id.bri1;
      TextView bri1 = ViewBindings.findChildViewById(rootView, id);
      if (bri1 == null) {
        break missingId;
      }

      id = R.id.bri1_an;
      TextView bri1An = ViewBindings.findChildViewById(rootView, id);
      if (bri1An == null) {
        break missingId;
      }

      id = R.id.bri_an;
      TextView briAn = ViewBindings.findChildViewById(rootView, id);
      if (briAn == null) {
        break missingId;
      }

      id = R.id.bsi;
      TextView bsi = ViewBindings.findChildViewById(rootView, id);
      if (bsi == null) {
        break missingId;
      }

      id = R.id.bsi_an;
      TextView bsiAn = ViewBindings.findChildViewById(rootView, id);
      if (bsiAn == null) {
        break missingId;
      }

      id = R.id.copy_b1;
      ImageView copyB1 = ViewBindings.findChildViewById(rootView, id);
      if (copyB1 == null) {
        break missingId;
      }

      id = R.id.copy_b2;
      ImageView copyB2 = ViewBindings.findChildViewById(rootView, id);
      if (copyB2 == null) {
        break missingId;
      }

      id = R.id.copy_b3;
      ImageView copyB3 = ViewBindings.findChildViewById(rootView, id);
      if (copyB3 == null) {
        break missingId;
      }

      id = R.id.copy_bca;
      ImageView copyBca = ViewBindings.findChildViewById(rootView, id);
      if (copyBca == null) {
        break missingId;
      }

      id = R.id.copy_bca1;
      ImageView copyBca1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBca1 == null) {
        break missingId;
      }

      id = R.id.copy_bni;
      ImageView copyBni = ViewBindings.findChildViewById(rootView, id);
      if (copyBni == null) {
        break missingId;
      }

      id = R.id.copy_bni1;
      ImageView copyBni1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBni1 == null) {
        break missingId;
      }

      id = R.id.copy_bri;
      ImageView copyBri = ViewBindings.findChildViewById(rootView, id);
      if (copyBri == null) {
        break missingId;
      }

      id = R.id.copy_bri1;
      ImageView copyBri1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBri1 == null) {
        break missingId;
      }

      id = R.id.copy_bsi;
      ImageView copyBsi = ViewBindings.findChildViewById(rootView, id);
      if (copyBsi == null) {
        break missingId;
      }

      id = R.id.copy_jum;
      ImageView copyJum = ViewBindings.findChildViewById(rootView, id);
      if (copyJum == null) {
        break missingId;
      }

      id = R.id.copy_man;
      ImageView copyMan = ViewBindings.findChildViewById(rootView, id);
      if (copyMan == null) {
        break missingId;
      }

      id = R.id.copy_man1;
      ImageView copyMan1 = ViewBindings.findChildViewById(rootView, id);
      if (copyMan1 == null) {
        break missingId;
      }

      id = R.id.gagal;
      TextView gagal = ViewBindings.findChildViewById(rootView, id);
      if (gagal == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // Unlike most IDs here, ivBackground contains no underscore, so the local variable and field
      // take the same name as the ID.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextView jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      // The result is used as a MaterialButton, so a view under the kembali ID that is not a
      // MaterialButton fails with ClassCastException instead of returning null.
      id = R.id.kembali;
      MaterialButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.lay_b1;
      RelativeLayout layB1 = ViewBindings.findChildViewById(rootView, id);
      if (layB1 == null) {
        break missingId;
      }

      id = R.id.lay_b2;
      RelativeLayout layB2 = ViewBindings.findChildViewById(rootView, id);
      if (layB2 == null) {
        break missingId;
      }

      id = R.id.lay_b3;
      RelativeLayout layB3 = ViewBindings.findChildViewById(rootView, id);
      if (layB3 == null) {
        break missingId;
      }

      id = R.id.lay_bca;
      RelativeLayout layBca = ViewBindings.findChildViewById(rootView, id);
      if (layBca == null) {
        break missingId;
      }

      id = R.id.lay_bca1;
      RelativeLayout layBca1 = ViewBindings.findChildViewById(rootView, id);
      if (layBca1 == null) {
        break missingId;
      }

      id = R.id.lay_bni;
      RelativeLayout layBni = ViewBindings.findChildViewById(rootView, id);
      if (layBni == null) {
        break missingId;
      }

      id = R.id.lay_bni1;
      RelativeLayout layBni1 = ViewBindings.findChildViewById(rootView, id);
      if (layBni1 == null) {
        break missingId;
      }

      id = R.id.lay_bri;
      RelativeLayout layBri = ViewBindings.findChildViewById(rootView, id);
      if (layBri == null) {
        break missingId;
      }

      id = R.id.lay_bri1;
      RelativeLayout layBri1 = ViewBindings.findChildViewById(rootView, id);
      if (layBri1 == null) {
        break missingId;
      }

      id = R.id.lay_bsi;
      RelativeLayout layBsi = ViewBindings.findChildViewById(rootView, id);
      if (layBsi == null) {
        break missingId;
      }

      id = R.id.lay_man;
      RelativeLayout layMan = ViewBindings.findChildViewById(rootView, id);
      if (layMan == null) {
        break missingId;
      }

      id = R.id.lay_man1;
      RelativeLayout layMan1 = ViewBindings.findChildViewById(rootView, id);
      if (layMan1 == null) {
        break missingId;
      }

      id = R.id.logo_b1;
      ImageView logoB1 = ViewBindings.findChildViewById(rootView, id);
      if (logoB1 == null) {
        break missingId;
      }

      id = R.id.logo_b2;
      ImageView logoB2 = ViewBindings.findChildViewById(rootView, id);
      if (logoB2 == null) {
        break missingId;
      }

      id = R.id.logo_b3;
      ImageView logoB3 = ViewBindings.findChildViewById(rootView, id);
      if (logoB3 == null) {
        break missingId;
      }

      id = R.id.logo_bca;
      ImageView logoBca = ViewBindings.findChildViewById(rootView, id);
      if (logoBca == null) {
        break missingId;
      }

      id = R.id.logo_bca1;
      ImageView logoBca1 = ViewBindings.findChildViewById(rootView, id);
      if (logoBca1 == null) {
        break missingId;
      }

      id = R.id.logo_bni;
      ImageView logoBni = ViewBindings.findChildViewById(rootView, id);
      if (logoBni == null) {
        break missingId;
      }

      id = R.id.logo_bni1;
      ImageView logoBni1 = ViewBindings.findChildViewById(rootView, id);
      if (logoBni1 == null) {
        break missingId;
      }

      id = R.id.logo_bri;
      ImageView logoBri = ViewBindings.findChildViewById(rootView, id);
      if (logoBri == null) {
        break missingId;
      }

      id = R.id.logo_bri1;
      ImageView logoBri1 = ViewBindings.findChildViewById(rootView, id);
      if (logoBri1 == null) {
        break missingId;
      }

      id = R.id.logo_bsi;
      ImageView logoBsi = ViewBindings.findChildViewById(rootView, id);
      if (logoBsi == null) {
        break missingId;
      }

      id = R.id.logo_man;
      ImageView logoMan = ViewBindings.findChildViewById(rootView, id);
      if (logoMan == null) {
        break missingId;
      }

      id = R.id.logo_man1;
      ImageView logoMan1 = ViewBindings.findChildViewById(rootView, id);
      if (logoMan1 == null) {
        break missingId;
      }

      id = R.id.man;
      TextView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.man1;
      TextView man1 = ViewBindings.findChildViewById(rootView, id);
      if (man1 == null) {
        break missingId;
      }

      id = R.id.man1_an;
      TextView man1An = ViewBindings.findChildViewById(rootView, id);
      if (man1An == null) {
        break missingId;
      }

      id = R.id.man_an;
      TextView manAn = ViewBindings.findChildViewById(rootView, id);
      if (manAn == null) {
        break missingId;
      }

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
        break missingId;
      }

      id = R.id.qris;
      ImageView qris = ViewBindings.findChildViewById(rootView, id);
      if (qris == null) {
        break missingId;
      }

      id = R.id.qris_lay;
      LinearLayout qrisLay = ViewBindings.findChildViewById(rootView, id);
      if (qrisLay == null) {
        break missingId;
      }

      id = R.id.rekening;
      LinearLayout rekening = ViewBindings.findChildViewById(rootView, id);
      if (rekening == null) {
        break missingId;
      }

      id = R.id.report;
      MaterialCardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.statusCv;
      MaterialCardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      id = R.id.tiket;
      GradientLinearLayout tiket = ViewBindings.findChildViewById(rootView, id);
      if (tiket == null) {
        break missingId;
      }

      // tiket_gagal maps to tiketGagal by the same snake_case to camelCase rule, and this variable
      // must be passed in the position of the tiketGagal parameter.
      id = R.id.tiket_gagal;
      GradientLinearLayout tiketGagal = ViewBindings.findChildViewById(rootView, id);
      if (tiketGagal == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast to RelativeLayout is the last check:
      // a root of another class passes every lookup above and then throws ClassCastException here,
      // not the missing-ID error.
      return new KirimTiketBinding((RelativeLayout) rootView, b1, b1An, b2, b2An, b3, b3An, balon,
          bca, bca1, bca1An, bcaAn, bni, bni1, bni1An, bniAn, bri, bri1, bri1An, briAn, bsi, bsiAn,
          copyB1, copyB2, copyB3, copyBca, copyBca1, copyBni, copyBni1, copyBri, copyBri1, copyBsi,
          copyJum, copyMan, copyMan1, gagal, gif, ivBackground, jumlah, kembali, layB1, layB2, layB3,
          layBca, layBca1, layBni, layBni1, layBri, layBri1, layBsi, layMan, layMan1, logoB1, logoB2,
          logoB3, logoBca, logoBca1, logoBni, logoBni1, logoBri, logoBri1, logoBsi, logoMan,
          logoMan1, man, man1, man1An, manAn, pesan, qris, qrisLay, rekening, report, sn, statusCv,
          tiket, tiketGagal, tvKet);
    }
    // getResourceName yields the full name in the form package:type/entry. For example, if the
    // b1_an lookup fails, the name is com.zalsato:id/b1_an.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException rather than a custom type, so callers of
    // inflate or bind see that class, with a message made of the fixed prefix followed by the
    // failed ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

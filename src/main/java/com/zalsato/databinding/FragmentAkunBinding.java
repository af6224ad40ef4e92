/*
 * Gives typed access to the views of the fragment_akun layout. Both inflate overloads inflate that
 * layout and hand its root to bind. bind looks up thirty-six descendants by id and passes them to
 * the private constructor, along with the root cast to RelativeLayout. If an id is absent, bind
 * stops at the first one and throws, so an instance exists only when every view was found. A
 * binding holds only final references, so callers read the fields directly and use getRoot for the
 * view to display.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

/**
 * One instance belongs to one inflated view tree. Because the constructor is private, instances
 * come only from bind or the inflate methods. Those methods reject a tree lacking any listed id,
 * which lets every field be declared non-null.
 */
public final class FragmentAkunBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding contract's View return
   * type to RelativeLayout. It is the same object bind received, so it is the view to add to a
   * screen or return from a fragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked for null. Callers can therefore use them without null checks for the lifetime
   * of the binding.
   */
  @NonNull
  public final MaterialCardView agenCv;

  @NonNull
  public final RoundImageView agenIv;

  @NonNull
  public final LinearLayout akunLl;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final RelativeLayout cvKomisi;

  @NonNull
  public final RelativeLayout cvPoin;

  @NonNull
  public final RelativeLayout cvReferral;

  @NonNull
  public final TextView dataDiri;

  @NonNull
  public final MaterialCardView diri;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fcKomisi;

  @NonNull
  public final TextView fcPoin;

  @NonNull
  public final TextView fcReferral;

  @NonNull
  public final TextView formatIklan;

  @NonNull
  public final TextView gantiPin;

  @NonNull
  public final TextView iklan;

  @NonNull
  public final TextView kode;

  @NonNull
  public final LinearLayout kodeagen;

  @NonNull
  public final RelativeLayout logoTv;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView nama;

  @NonNull
  public final LinearLayout namaLl;

  @NonNull
  public final TextView namaToko;

  @NonNull
  public final TextView pinTrx;

  @NonNull
  public final TextView pinTv;

  @NonNull
  public final MaterialButton qrReferral;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView sizeLogo;

  @NonNull
  public final AppCompatImageView strukLogo;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final MaterialCardView toko;

  @NonNull
  public final MaterialButton tukarKomisi;

  @NonNull
  public final MaterialButton tukarPoin;

  @NonNull
  public final TextView ubahLogo;

  @NonNull
  public final TextView ubahToko;

  /**
   * Only stores the references it is given and does no lookup or validation. Every argument's
   * non-null guarantee comes from bind, so calling this from anywhere else would lose that
   * guarantee.
   */
  private FragmentAkunBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView agenCv,
      @NonNull RoundImageView agenIv, @NonNull LinearLayout akunLl, @NonNull TextView alamat,
      @NonNull RelativeLayout cvKomisi, @NonNull RelativeLayout cvPoin,
      @NonNull RelativeLayout cvReferral, @NonNull TextView dataDiri,
      @NonNull MaterialCardView diri, @NonNull TextView email, @NonNull TextView fcKomisi,
      @NonNull TextView fcPoin, @NonNull TextView fcReferral, @NonNull TextView formatIklan,
      @NonNull TextView gantiPin, @NonNull TextView iklan, @NonNull TextView kode,
      @NonNull LinearLayout kodeagen, @NonNull RelativeLayout logoTv, @NonNull ImageButton menu,
      @NonNull TextView nama, @NonNull LinearLayout namaLl, @NonNull TextView namaToko,
      @NonNull TextView pinTrx, @NonNull TextView pinTv, @NonNull MaterialButton qrReferral,
      @NonNull TextView remark, @NonNull TextView sizeLogo, @NonNull AppCompatImageView strukLogo,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull MaterialCardView toko, @NonNull MaterialButton tukarKomisi,
      @NonNull MaterialButton tukarPoin, @NonNull TextView ubahLogo, @NonNull TextView ubahToko) {
    this.rootView = rootView;
    this.agenCv = agenCv;
    this.agenIv = agenIv;
    this.akunLl = akunLl;
    this.alamat = alamat;
    this.cvKomisi = cvKomisi;
    this.cvPoin = cvPoin;
    this.cvReferral = cvReferral;
    this.dataDiri = dataDiri;
    this.diri = diri;
    this.email = email;
    this.fcKomisi = fcKomisi;
    this.fcPoin = fcPoin;
    this.fcReferral = fcReferral;
    this.formatIklan = formatIklan;
    this.gantiPin = gantiPin;
    this.iklan = iklan;
    this.kode = kode;
    this.kodeagen = kodeagen;
    this.logoTv = logoTv;
    this.menu = menu;
    this.nama = nama;
    this.namaLl = namaLl;
    this.namaToko = namaToko;
    this.pinTrx = pinTrx;
    this.pinTv = pinTv;
    this.qrReferral = qrReferral;
    this.remark = remark;
    this.sizeLogo = sizeLogo;
    this.strukLogo = strukLogo;
    this.title = title;
    this.tittle2 = tittle2;
    this.toko = toko;
    this.tukarKomisi = tukarKomisi;
    this.tukarPoin = tukarPoin;
    this.ubahLogo = ubahLogo;
    this.ubahToko = ubahToko;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind was called with. For bindings made by inflate, that is the
    // freshly inflated layout root, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentAkunBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The root's layout parameters then have no parent to
    // resolve against, so the caller must supply them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. The parent is
    // still passed so the root gets layout parameters suited to that parent. The return value is
    // then the layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_akun, parent, false);
    // Attaching happens here, after inflation, instead of inside inflate. A true flag with a null
    // parent fails at addView, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The newly inflated tree goes through the same checks as an externally supplied view. A
    // layout lacking an expected id makes inflate throw rather than return a partial binding.
    return bind(root);
  }

  /**
   * Accepts a view already inflated elsewhere, for example one given to a fragment's view-created
   * callback. The view must be a RelativeLayout containing every listed id somewhere below it, or
   * this method throws instead of returning.
   */
  @NonNull
  public static FragmentAkunBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives the method a single failure exit. Any null lookup breaks out to the
    // code after the block, which reports the offending id. The normal path returns from inside
    // the block and never reaches that code.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the id that
      // was not found. The code after the block relies on this to name the right view.
      id = R.id.agen_cv;
      // findChildViewById searches below rootView and returns the match typed by the local
      // variable's declared type. If a view with this id exists but has a different class, the
      // assignment throws ClassCastException rather than returning null.
      MaterialCardView agenCv = ViewBindings.findChildViewById(rootView, id);
      // A missing view leaves the block at once. Later lookups are skipped, so only the first
      // absent id in this fixed order is ever reported.
      if (agenCv == null) {
        break missingId;
      }

      // Worked case: if agen_cv is found but agen_iv is not, id equals R.id.agen_iv at the break.
      // The exception then names agen_iv, and none of the remaining lookups run.
      id = R.id.agen_iv;
      RoundImageView agenIv = ViewBindings.findChildViewById(rootView, id);
      if (agenIv == null) {
        break missingId;
      }

      id = R.id.akun_ll;
      LinearLayout akunLl = ViewBindings.findChildViewById(rootView, id);
      if (akunLl == null) {
        break missingId;
      }

      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.cv_komisi;
      RelativeLayout cvKomisi = ViewBindings.findChildViewById(rootView, id);
      if (cvKomisi == null) {
        break missingId;
      }

      id = R.id.cv_poin;
      RelativeLayout cvPoin = ViewBindings.findChildViewById(rootView, id);
      if (cvPoin == null) {
        break missingId;
      }

      id = R.id.cv_referral;
      RelativeLayout cvReferral = ViewBindings.findChildViewById(rootView, id);
      if (cvReferral == null) {
        break missingId;
      }

      id = R.id.data_diri;
      TextView dataDiri = ViewBindings.findChildViewById(rootView, id);
      if (dataDiri == null) {
        break missingId;
      }

      id = R.id.diri;
      MaterialCardView diri = ViewBindings.findChildViewById(rootView, id);
      if (diri == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fc_komisi;
      TextView fcKomisi = ViewBindings.findChildViewById(rootView, id);
      if (fcKomisi == null) {
        break missingId;
      }

      id = R.id.fc_poin;
      TextView fcPoin = ViewBindings.findChildViewById(rootView, id);
      if (fcPoin == null) {
        break missingId;
      }

      id = R.id.fc_referral;
      TextView fcReferral = ViewBindings.findChildViewById(rootView, id);
      if (fcReferral == null) {
        break missingId;
      }

      id = R.id.format_iklan;
      TextView formatIklan = ViewBindings.findChildViewById(rootView, id);
      if (formatIklan == null) {
        break missingId;
      }

      id = R.id.ganti_pin;
      TextView gantiPin = ViewBindings.findChildViewById(rootView, id);
      if (gantiPin == null) {
        break missingId;
      }

      id = R.id.iklan;
      TextView iklan = ViewBindings.findChildViewById(rootView, id);
      if (iklan == null) {
        break missingId;
      }

      id = R.id.kode;
      TextView kode = ViewBindings.findChildViewById(rootView, id);
      if (kode == null) {
        break missingId;
      }

      id = R.id.kodeagen;
      LinearLayout kodeagen = ViewBindings.findChildViewById(rootView, id);
      if (kodeagen == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      RelativeLayout logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_ll;
      LinearLayout namaLl = ViewBindings.findChildViewById(rootView, id);
      if (namaLl == null) {
        break missingId;
      }

      id = R.id.nama_toko;
      TextView namaToko = ViewBindings.findChildViewById(rootView, id);
      if (namaToko == null) {
        break missingId;
      }

      id = R.id.pin_trx;
      TextView pinTrx = ViewBindings.findChildViewById(rootView, id);
      if (pinTrx == null) {
        break missingId;
      }

      id = R.id.pin_tv;
      TextView pinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinTv == null) {
        break missingId;
      }

      id = R.id.qr_referral;
      MaterialButton qrReferral = ViewBindings.findChildViewById(rootView, id);
      if (qrReferral == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.size_logo;
      TextView sizeLogo = ViewBindings.findChildViewById(rootView, id);
      if (sizeLogo == null) {
        break missingId;
      }

      id = R.id.struk_logo;
      AppCompatImageView strukLogo = ViewBindings.findChildViewById(rootView, id);
      if (strukLogo == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.toko;
      MaterialCardView toko = ViewBindings.findChildViewById(rootView, id);
      if (toko == null) {
        break missingId;
      }

      id = R.id.tukar_komisi;
      MaterialButton tukarKomisi = ViewBindings.findChildViewById(rootView, id);
      if (tukarKomisi == null) {
        break missingId;
      }

      id = R.id.tukar_poin;
      MaterialButton tukarPoin = ViewBindings.findChildViewById(rootView, id);
      if (tukarPoin == null) {
        break missingId;
      }

      id = R.id.ubah_logo;
      TextView ubahLogo = ViewBindings.findChildViewById(rootView, id);
      if (ubahLogo == null) {
        break missingId;
      }

      id = R.id.ubah_toko;
      TextView ubahToko = ViewBindings.findChildViewById(rootView, id);
      if (ubahToko == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeeded. The root cast happens here, after
      // every lookup, so a root that is not a RelativeLayout surfaces as ClassCastException only
      // once all ids were found.
      return new FragmentAkunBinding((RelativeLayout) rootView, agenCv, agenIv, akunLl, alamat,
          cvKomisi, cvPoin, cvReferral, dataDiri, diri, email, fcKomisi, fcPoin, fcReferral,
          formatIklan, gantiPin, iklan, kode, kodeagen, logoTv, menu, nama, namaLl, namaToko, pinTrx,
          pinTv, qrReferral, remark, sizeLogo, strukLogo, title, tittle2, toko, tukarKomisi,
          tukarPoin, ubahLogo, ubahToko);
    }
    // This local String shares the label's name without conflict, because Java keeps statement
    // labels and variables in separate namespaces. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type. Callers see it from bind and from both inflate
    // overloads whenever the layout lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

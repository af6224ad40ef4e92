/*
 * Holds typed references to the views of the activity_regis layout, whose root is a
 * NestedScrollView. Both inflate methods end in bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each required child by resource ID in a fixed order and builds
 * the binding only when all of them are found. The first missing ID stops the search and is
 * reported by name in a NullPointerException. The root is stored twice, once as the private
 * rootView behind getRoot and once as the public nsvRegis field.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisBinding implements ViewBinding {
  /**
   * Refers to the same object as nsvRegis; bind fills both fields from the single root view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText alamat;

  @NonNull
  public final MaterialCardView cvDaftar;

  @NonNull
  public final MaterialCardView cvParalel;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText nama;

  @NonNull
  public final TextInputEditText namaPemilik;

  @NonNull
  public final TextInputLayout nohp;

  @NonNull
  public final TextInputEditText nomorHp;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so any call on it acts on the
   * layout root.
   */
  @NonNull
  public final NestedScrollView nsvRegis;

  @NonNull
  public final TextInputLayout pemilik;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinCv;

  @NonNull
  public final TextInputEditText referral;

  @NonNull
  public final TextInputLayout referralTil;

  @NonNull
  public final TextInputEditText resource;

  @NonNull
  public final MaterialCheckBox simpanPin;

  @NonNull
  public final MaterialButton smsDft;

  @NonNull
  public final MaterialButton smsPrl;

  @NonNull
  public final AppCompatImageView tittle2;

  /**
   * Private and reached only through bind, which has already checked that none of the eighteen
   * looked-up children is null; rootView and nsvRegis arrive as the same object.
   */
  private ActivityRegisBinding(@NonNull NestedScrollView rootView, @NonNull TextInputEditText alamat,
      @NonNull MaterialCardView cvDaftar, @NonNull MaterialCardView cvParalel,
      @NonNull TextInputEditText email, @NonNull TextInputEditText nama,
      @NonNull TextInputEditText namaPemilik, @NonNull TextInputLayout nohp,
      @NonNull TextInputEditText nomorHp, @NonNull NestedScrollView nsvRegis,
      @NonNull TextInputLayout pemilik, @NonNull TextInputEditText pin,
      @NonNull TextInputLayout pinCv, @NonNull TextInputEditText referral,
      @NonNull TextInputLayout referralTil, @NonNull TextInputEditText resource,
      @NonNull MaterialCheckBox simpanPin, @NonNull MaterialButton smsDft,
      @NonNull MaterialButton smsPrl, @NonNull AppCompatImageView tittle2) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.cvDaftar = cvDaftar;
    this.cvParalel = cvParalel;
    this.email = email;
    this.nama = nama;
    this.namaPemilik = namaPemilik;
    this.nohp = nohp;
    this.nomorHp = nomorHp;
    this.nsvRegis = nsvRegis;
    this.pemilik = pemilik;
    this.pin = pin;
    this.pinCv = pinCv;
    this.referral = referral;
    this.referralTil = referralTil;
    this.resource = resource;
    this.simpanPin = simpanPin;
    this.smsDft = smsDft;
    this.smsPrl = smsPrl;
    this.tittle2 = tittle2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container LayoutParams and is left unattached.
   */
  @NonNull
  public static ActivityRegisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the NestedScrollView root that bind
    // expects; parent only informs the layout params.
    View root = inflater.inflate(R.layout.activity_regis, parent, false);
    // Added by hand after inflation, so the caller's choice to attach does not change which view
    // bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from activity_regis. It must be a NestedScrollView, because both
   * the nsvRegis assignment and the constructor call cast it.
   */
  @NonNull
  public static ActivityRegisBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that the ID that failed stays available for the error
    // message after a break.
    int id;
    missingId: {
      id = R.id.alamat;
      // Each step records the ID first and then searches; a null result jumps past the constructor
      // to the throw at the end.
      TextInputEditText alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.cv_daftar;
      MaterialCardView cvDaftar = ViewBindings.findChildViewById(rootView, id);
      if (cvDaftar == null) {
        break missingId;
      }

      id = R.id.cv_paralel;
      MaterialCardView cvParalel = ViewBindings.findChildViewById(rootView, id);
      if (cvParalel == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_pemilik;
      TextInputEditText namaPemilik = ViewBindings.findChildViewById(rootView, id);
      if (namaPemilik == null) {
        break missingId;
      }

      id = R.id.nohp;
      TextInputLayout nohp = ViewBindings.findChildViewById(rootView, id);
      if (nohp == null) {
        break missingId;
      }

      id = R.id.nomor_hp;
      TextInputEditText nomorHp = ViewBindings.findChildViewById(rootView, id);
      if (nomorHp == null) {
        break missingId;
      }

      // Taken straight from rootView instead of a lookup, because findChildViewById only searches
      // within the root's children and would not find the root's own ID. A root of another type
      // throws ClassCastException here once the first eight lookups pass, before any later missing
      // view can be reported.
      NestedScrollView nsvRegis = (NestedScrollView) rootView;

      id = R.id.pemilik;
      TextInputLayout pemilik = ViewBindings.findChildViewById(rootView, id);
      if (pemilik == null) {
        break missingId;
      }

      // Example: with pin absent, the lookups from alamat to pemilik succeed, id becomes R.id.pin,
      // the check breaks, and the exception names the pin resource.
      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_cv;
      TextInputLayout pinCv = ViewBindings.findChildViewById(rootView, id);
      if (pinCv == null) {
        break missingId;
      }

      id = R.id.referral;
      TextInputEditText referral = ViewBindings.findChildViewById(rootView, id);
      if (referral == null) {
        break missingId;
      }

      id = R.id.referral_til;
      TextInputLayout referralTil = ViewBindings.findChildViewById(rootView, id);
      if (referralTil == null) {
        break missingId;
      }

      id = R.id.resource;
      TextInputEditText resource = ViewBindings.findChildViewById(rootView, id);
      if (resource == null) {
        break missingId;
      }

      id = R.id.simpan_pin;
      MaterialCheckBox simpanPin = ViewBindings.findChildViewById(rootView, id);
      if (simpanPin == null) {
        break missingId;
      }

      id = R.id.sms_dft;
      MaterialButton smsDft = ViewBindings.findChildViewById(rootView, id);
      if (smsDft == null) {
        break missingId;
      }

      id = R.id.sms_prl;
      MaterialButton smsPrl = ViewBindings.findChildViewById(rootView, id);
      if (smsPrl == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null. Arguments are positional and several share a
      // type such as TextInputEditText, so swapping two of them would compile but bind the wrong
      // views.
      return new ActivityRegisBinding((NestedScrollView) rootView, alamat, cvDaftar, cvParalel,
          email, nama, namaPemilik, nohp, nomorHp, nsvRegis, pemilik, pin, pinCv, referral,
          referralTil, resource, simpanPin, smsDft, smsPrl, tittle2);
    }
    // getResourceName maps the failing numeric ID to its package:id/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

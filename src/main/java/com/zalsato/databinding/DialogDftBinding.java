/*
 * Binds the views of the dialog_dft layout to 25 typed final fields: nine TextInputEditText and
 * ten TextInputLayout fields, two MaterialButtons, an ImageButton, a MaterialAutoCompleteTextView
 * and two container layouts. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up every id in turn and either builds the binding or throws a NullPointerException
 * naming the first id not found. The fields are final and set once, and getRoot returns the
 * FrameLayout bind was given.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogDftBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText alamat;

  @NonNull
  public final MaterialButton batal;

  /**
   * An ImageButton, unlike the MaterialButton fields batal and kirim; if the view under
   * R.id.contact is of another class, the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton contact;

  @NonNull
  public final TextInputEditText hp;

  /**
   * A LinearLayout; bind searches jabber and tele from the root, not from inside this view, so
   * each is found wherever it sits in the tree.
   */
  @NonNull
  public final LinearLayout jabTele;

  @NonNull
  public final TextInputEditText jabber;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText level;

  @NonNull
  public final TextInputEditText markup;

  @NonNull
  public final TextInputEditText nama;

  @NonNull
  public final TextInputEditText pemilik;

  @NonNull
  public final TextInputEditText pin;

  /**
   * Like jabTele, a container that bind only looks up and stores; hp and contact are searched from
   * the root independently of it.
   */
  @NonNull
  public final RelativeLayout rlHp;

  /**
   * Found under R.id.sp_dft; a view of another class with that id makes bind throw
   * ClassCastException instead of its missing-view error.
   */
  @NonNull
  public final MaterialAutoCompleteTextView spDft;

  @NonNull
  public final TextInputEditText tele;

  /**
   * bind checks ids in alphabetical order, so the ten til_ lookups run after all the other views
   * have been found.
   */
  @NonNull
  public final TextInputLayout tilAlamat;

  @NonNull
  public final TextInputLayout tilDft;

  @NonNull
  public final TextInputLayout tilHp;

  @NonNull
  public final TextInputLayout tilJabber;

  @NonNull
  public final TextInputLayout tilLevel;

  @NonNull
  public final TextInputLayout tilMarkup;

  @NonNull
  public final TextInputLayout tilNama;

  @NonNull
  public final TextInputLayout tilPemilik;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextInputLayout tilTele;

  /**
   * Private, so instances come only from bind, which has null-checked all 25 views first; the
   * assignments add no checks.
   */
  private DialogDftBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText alamat,
      @NonNull MaterialButton batal, @NonNull ImageButton contact, @NonNull TextInputEditText hp,
      @NonNull LinearLayout jabTele, @NonNull TextInputEditText jabber,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText level,
      @NonNull TextInputEditText markup, @NonNull TextInputEditText nama,
      @NonNull TextInputEditText pemilik, @NonNull TextInputEditText pin,
      @NonNull RelativeLayout rlHp, @NonNull MaterialAutoCompleteTextView spDft,
      @NonNull TextInputEditText tele, @NonNull TextInputLayout tilAlamat,
      @NonNull TextInputLayout tilDft, @NonNull TextInputLayout tilHp,
      @NonNull TextInputLayout tilJabber, @NonNull TextInputLayout tilLevel,
      @NonNull TextInputLayout tilMarkup, @NonNull TextInputLayout tilNama,
      @NonNull TextInputLayout tilPemilik, @NonNull TextInputLayout tilPin,
      @NonNull TextInputLayout tilTele) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.batal = batal;
    this.contact = contact;
    this.hp = hp;
    this.jabTele = jabTele;
    this.jabber = jabber;
    this.kirim = kirim;
    this.level = level;
    this.markup = markup;
    this.nama = nama;
    this.pemilik = pemilik;
    this.pin = pin;
    this.rlHp = rlHp;
    this.spDft = spDft;
    this.tele = tele;
    this.tilAlamat = tilAlamat;
    this.tilDft = tilDft;
    this.tilHp = tilHp;
    this.tilJabber = tilJabber;
    this.tilLevel = tilLevel;
    this.tilMarkup = tilMarkup;
    this.tilNama = tilNama;
    this.tilPemilik = tilPemilik;
    this.tilPin = tilPin;
    this.tilTele = tilTele;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root below if asked; passing the parent still lets the
    // inflater build LayoutParams that fit it.
    View root = inflater.inflate(R.layout.dialog_dft, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogDftBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Labels have their own namespace in Java, so this label and the String of the same name below
    // do not clash.
    missingId: {
      // Each findChildViewById call searches the children of rootView and their descendants but
      // never rootView itself. It returns null for a root that is not a ViewGroup, so such a root
      // fails on this first id.
      id = R.id.alamat;
      TextInputEditText alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.hp;
      TextInputEditText hp = ViewBindings.findChildViewById(rootView, id);
      if (hp == null) {
        break missingId;
      }

      id = R.id.jab_tele;
      LinearLayout jabTele = ViewBindings.findChildViewById(rootView, id);
      if (jabTele == null) {
        break missingId;
      }

      id = R.id.jabber;
      TextInputEditText jabber = ViewBindings.findChildViewById(rootView, id);
      if (jabber == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.level;
      TextInputEditText level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.markup;
      TextInputEditText markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.pemilik;
      TextInputEditText pemilik = ViewBindings.findChildViewById(rootView, id);
      if (pemilik == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.rl_hp;
      RelativeLayout rlHp = ViewBindings.findChildViewById(rootView, id);
      if (rlHp == null) {
        break missingId;
      }

      id = R.id.sp_dft;
      MaterialAutoCompleteTextView spDft = ViewBindings.findChildViewById(rootView, id);
      if (spDft == null) {
        break missingId;
      }

      id = R.id.tele;
      TextInputEditText tele = ViewBindings.findChildViewById(rootView, id);
      if (tele == null) {
        break missingId;
      }

      id = R.id.til_alamat;
      TextInputLayout tilAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tilAlamat == null) {
        break missingId;
      }

      id = R.id.til_dft;
      TextInputLayout tilDft = ViewBindings.findChildViewById(rootView, id);
      if (tilDft == null) {
        break missingId;
      }

      id = R.id.til_hp;
      TextInputLayout tilHp = ViewBindings.findChildViewById(rootView, id);
      if (tilHp == null) {
        break missingId;
      }

      id = R.id.til_jabber;
      TextInputLayout tilJabber = ViewBindings.findChildViewById(rootView, id);
      if (tilJabber == null) {
        break missingId;
      }

      id = R.id.til_level;
      TextInputLayout tilLevel = ViewBindings.findChildViewById(rootView, id);
      if (tilLevel == null) {
        break missingId;
      }

      id = R.id.til_markup;
      TextInputLayout tilMarkup = ViewBindings.findChildViewById(rootView, id);
      if (tilMarkup == null) {
        break missingId;
      }

      id = R.id.til_nama;
      TextInputLayout tilNama = ViewBindings.findChildViewById(rootView, id);
      if (tilNama == null) {
        break missingId;
      }

      id = R.id.til_pemilik;
      TextInputLayout tilPemilik = ViewBindings.findChildViewById(rootView, id);
      if (tilPemilik == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_tele;
      TextInputLayout tilTele = ViewBindings.findChildViewById(rootView, id);
      if (tilTele == null) {
        break missingId;
      }

      // Reached only after all 25 checks pass; the FrameLayout cast comes last, so a root of
      // another ViewGroup class throws ClassCastException rather than the missing-view error.
      return new DialogDftBinding((FrameLayout) rootView, alamat, batal, contact, hp, jabTele,
          jabber, kirim, level, markup, nama, pemilik, pin, rlHp, spDft, tele, tilAlamat, tilDft,
          tilHp, tilJabber, tilLevel, tilMarkup, tilNama, tilPemilik, tilPin, tilTele);
    }
    // id holds the failed lookup's id: with the first 13 views present and no sp_dft view, the
    // message carries the full resource name of sp_dft, and tele plus the ten til_ ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // It is a NullPointerException even though nothing was dereferenced, so callers handling a
    // layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

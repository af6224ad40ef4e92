/*
 * Gives typed access to the views of the form_akun layout, whose root is a MaterialCardView rather
 * than the FrameLayout used by the dialog bindings. The inflate overloads produce the view tree
 * and delegate to bind. bind resolves nine child ids in order and either returns a binding or
 * throws a NullPointerException that names the first missing id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Created only through bind, so all nine public view fields are non-null for the life of the
 * instance.
 */
public final class FormAkunBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton daftar;

  @NonNull
  public final TextInputEditText pass;

  @NonNull
  public final TextInputEditText pass2;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinCv;

  @NonNull
  public final TextInputLayout tilPass;

  @NonNull
  public final TextInputLayout tilPass2;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextInputEditText userId;

  /**
   * Receives references in the same order bind passes them. The four TextInputEditText and the
   * four TextInputLayout parameters share types, so a swapped argument would compile yet bind the
   * wrong view.
   */
  private FormAkunBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton daftar,
      @NonNull TextInputEditText pass, @NonNull TextInputEditText pass2,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout pinCv,
      @NonNull TextInputLayout tilPass, @NonNull TextInputLayout tilPass2,
      @NonNull TextInputLayout tilUsername, @NonNull TextInputEditText userId) {
    this.rootView = rootView;
    this.daftar = daftar;
    this.pass = pass;
    this.pass2 = pass2;
    this.pin = pin;
    this.pinCv = pinCv;
    this.tilPass = tilPass;
    this.tilPass2 = tilPass2;
    this.tilUsername = tilUsername;
    this.userId = userId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAkunBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, so the caller supplies
    // params when adding the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned for bind. Attaching is done by
    // addView when attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.form_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the form_akun root: a root that is not a MaterialCardView makes the final
   * cast throw ClassCastException after every id is found.
   */
  @NonNull
  public static FormAkunBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first failing lookup decides the message. For example, if daftar, pass and pass2 exist
    // but pin does not, id is R.id.pin at the break and the five later ids go unchecked.
    missingId: {
      id = R.id.daftar;
      MaterialButton daftar = ViewBindings.findChildViewById(rootView, id);
      if (daftar == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.pass2;
      TextInputEditText pass2 = ViewBindings.findChildViewById(rootView, id);
      if (pass2 == null) {
        break missingId;
      }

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

      id = R.id.til_pass;
      TextInputLayout tilPass = ViewBindings.findChildViewById(rootView, id);
      if (tilPass == null) {
        break missingId;
      }

      id = R.id.til_pass2;
      TextInputLayout tilPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tilPass2 == null) {
        break missingId;
      }

      id = R.id.til_username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextInputEditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new FormAkunBinding((MaterialCardView) rootView, daftar, pass, pass2, pin, pinCv,
          tilPass, tilPass2, tilUsername, userId);
    }
    // Resolves the id to its package:type/entry name, so the NullPointerException message shows
    // the layout's view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated activity_login layout in typed references to its NestedScrollView root and
 * fifteen views, reached through the inflate overloads or through bind on an existing root. bind
 * looks up fourteen children by id in field order and stops at the first missing one with a
 * NullPointerException that names it. The fifteenth, nsvLogin, is the root itself, so it needs no
 * lookup and cannot be missing. A returned binding therefore has every field non-null, and its
 * fields never change after construction.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Generated from {@code activity_login.xml}.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Holds the same object as nsvLogin. getRoot returns this field, typed as NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cvLogin;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final NestedScrollView nsvLogin;

  @NonNull
  public final TextInputEditText passlogin;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinTil;

  @NonNull
  public final TextView resetIp;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialCheckBox simpanEmail;

  @NonNull
  public final PowerSpinnerView spDomain;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextInputEditText user;

  @NonNull
  public final TextInputLayout userTil;

  /**
   * The constructor is private, so only bind creates instances. rootView and nsvLogin receive the
   * same reference.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cvLogin, @NonNull LinearLayout loginForm,
      @NonNull NestedScrollView nsvLogin, @NonNull TextInputEditText passlogin,
      @NonNull TextInputLayout passwordTil, @NonNull TextInputEditText pin,
      @NonNull TextInputLayout pinTil, @NonNull TextView resetIp,
      @NonNull MaterialButton signInButton, @NonNull MaterialButton signUpButton,
      @NonNull MaterialCheckBox simpanEmail, @NonNull PowerSpinnerView spDomain,
      @NonNull AppCompatImageView tittle2, @NonNull TextInputEditText user,
      @NonNull TextInputLayout userTil) {
    this.rootView = rootView;
    this.cvLogin = cvLogin;
    this.loginForm = loginForm;
    this.nsvLogin = nsvLogin;
    this.passlogin = passlogin;
    this.passwordTil = passwordTil;
    this.pin = pin;
    this.pinTil = pinTil;
    this.resetIp = resetIp;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.simpanEmail = simpanEmail;
    this.spDomain = spDomain;
    this.tittle2 = tittle2;
    this.user = user;
    this.userTil = userTil;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the returned view is the layout root, not the parent.
    // A given parent still supplies layout params, and addView below does the attaching. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView and must contain all fourteen looked-up ids. For example,
   * a tree lacking both pin and user fails on pin, the earlier lookup.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.cv_login;
      MaterialCardView cvLogin = ViewBindings.findChildViewById(rootView, id);
      if (cvLogin == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, between the loginForm and passlogin
      // lookups to keep field order. A root of another type throws ClassCastException here, after
      // cv_login and login_form were already found.
      NestedScrollView nsvLogin = (NestedScrollView) rootView;

      id = R.id.passlogin;
      TextInputEditText passlogin = ViewBindings.findChildViewById(rootView, id);
      if (passlogin == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_til;
      TextInputLayout pinTil = ViewBindings.findChildViewById(rootView, id);
      if (pinTil == null) {
        break missingId;
      }

      id = R.id.reset_ip;
      TextView resetIp = ViewBindings.findChildViewById(rootView, id);
      if (resetIp == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.simpan_email;
      MaterialCheckBox simpanEmail = ViewBindings.findChildViewById(rootView, id);
      if (simpanEmail == null) {
        break missingId;
      }

      id = R.id.sp_domain;
      PowerSpinnerView spDomain = ViewBindings.findChildViewById(rootView, id);
      if (spDomain == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputEditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_til;
      TextInputLayout userTil = ViewBindings.findChildViewById(rootView, id);
      if (userTil == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. Both casts yield the same
      // reference, so getRoot() == nsvLogin.
      return new ActivityLoginBinding((NestedScrollView) rootView, cvLogin, loginForm, nsvLogin,
          passlogin, passwordTil, pin, pinTil, resetIp, signInButton, signUpButton, simpanEmail,
          spDomain, tittle2, user, userTil);
    }
    // id still holds the value from the failed lookup, since the cast step above leaves it
    // untouched. getResourceName turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

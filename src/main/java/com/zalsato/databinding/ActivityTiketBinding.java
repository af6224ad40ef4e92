/*
 * Binds the activity_tiket layout: it inflates a view tree or takes an existing one, looks up
 * thirteen required child views by resource ID and holds them in final public fields next to the
 * RelativeLayout root. Both inflate overloads end in bind, the one place the lookups happen, so a
 * caller that already has the inflated tree can call bind directly. Instances come only from bind,
 * because the constructor is private and takes views that are already resolved. Once built, the
 * fields never change and getRoot returns the same root every time.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityTiketBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; its RelativeLayout type comes
   * from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final CardView cvDep;

  @NonNull
  public final LinearLayout cvRv;

  @NonNull
  public final TextInputLayout deposit;

  @NonNull
  public final TextInputEditText insertdep;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final RecyclerView nominalRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tvInsert;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what lets
   * each field carry NonNull.
   */
  private ActivityTiketBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull CardView cvDep, @NonNull LinearLayout cvRv, @NonNull TextInputLayout deposit,
      @NonNull TextInputEditText insertdep, @NonNull ImageView ivBackground,
      @NonNull MaterialButton kirim, @NonNull RecyclerView nominalRv, @NonNull TextView remark,
      @NonNull TextView terbilang, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tvInsert) {
    this.rootView = rootView;
    this.back = back;
    this.cvDep = cvDep;
    this.cvRv = cvRv;
    this.deposit = deposit;
    this.insertdep = insertdep;
    this.ivBackground = ivBackground;
    this.kirim = kirim;
    this.nominalRv = nominalRv;
    this.remark = remark;
    this.terbilang = terbilang;
    this.title = title;
    this.tittle2 = tittle2;
    this.tvInsert = tvInsert;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to take layout params from, and nothing gets
   * attached.
   */
  @NonNull
  public static ActivityTiketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, even when the caller wants the view attached.
    // With true it would return the parent instead of the new root, and bind would then search and
    // cast the wrong view. The parent is still passed so that the root's layout params come from
    // it.
    View root = inflater.inflate(R.layout.activity_tiket, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; attaching
    // happens before bind, so a missing view throws after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiketBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported; if
    // both kirim and tv_insert are absent, the exception names kirim.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cv_dep;
      CardView cvDep = ViewBindings.findChildViewById(rootView, id);
      if (cvDep == null) {
        break missingId;
      }

      id = R.id.cv_rv;
      LinearLayout cvRv = ViewBindings.findChildViewById(rootView, id);
      if (cvRv == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextInputLayout deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.insertdep;
      TextInputEditText insertdep = ViewBindings.findChildViewById(rootView, id);
      if (insertdep == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.nominal_rv;
      RecyclerView nominalRv = ViewBindings.findChildViewById(rootView, id);
      if (nominalRv == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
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

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new ActivityTiketBinding((RelativeLayout) rootView, back, cvDep, cvRv, deposit,
          insertdep, ivBackground, kirim, nominalRv, remark, terbilang, title, tittle2, tvInsert);
    }
    // id still holds the failed lookup, so the message names that view's resource in
    // "package:type/entry" form, e.g. "com.zalsato:id/kirim".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

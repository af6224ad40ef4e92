/*
 * Holds typed references to the nineteen views of the activity_retail layout plus its
 * RelativeLayout root. Both inflate overloads end in bind. bind looks up each required child by ID
 * in a fixed order, then passes them all to the private constructor, which stores them. The
 * references never change after construction. Every public view field is final and non-null
 * because bind throws instead of returning a partly filled object when any view is not found.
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

/**
 * ViewBinding requires only getRoot, so the rest of the class is static factory methods and final
 * fields.
 */
public final class ActivityRetailBinding implements ViewBinding {
  /**
   * The layout's top view. It is kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  @NonNull
  public final CardView cvDep;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final TextInputLayout deposit;

  @NonNull
  public final LinearLayout ikon;

  @NonNull
  public final ImageView ikonAlfa;

  @NonNull
  public final ImageView ikonIndo;

  @NonNull
  public final TextInputEditText insertdep;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView nomTop;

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
  public final TextInputEditText tujuan;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextView tvInsert;

  /**
   * Private, so bind is the only caller, and bind reaches this only after every lookup has
   * succeeded. The constructor just stores references and does no checks of its own.
   */
  private ActivityRetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull MaterialButton beli, @NonNull CardView cvDep,
      @NonNull CardView cvTuj, @NonNull TextInputLayout deposit, @NonNull LinearLayout ikon,
      @NonNull ImageView ikonAlfa, @NonNull ImageView ikonIndo,
      @NonNull TextInputEditText insertdep, @NonNull ImageView ivBackground,
      @NonNull TextView nomTop, @NonNull RecyclerView nominalRv, @NonNull TextView remark,
      @NonNull TextView terbilang, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextInputEditText tujuan,
      @NonNull TextInputLayout tujuanLay, @NonNull TextView tvInsert) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.cvDep = cvDep;
    this.cvTuj = cvTuj;
    this.deposit = deposit;
    this.ikon = ikon;
    this.ikonAlfa = ikonAlfa;
    this.ikonIndo = ikonIndo;
    this.insertdep = insertdep;
    this.ivBackground = ivBackground;
    this.nomTop = nomTop;
    this.nominalRv = nominalRv;
    this.remark = remark;
    this.terbilang = terbilang;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
    this.tvInsert = tvInsert;
  }

  /**
   * Returns the same view that was passed to bind, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With a null parent, LayoutInflater gives the
   * layout's root no LayoutParams from a parent.
   */
  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only supplies LayoutParams, because the inflater is always called
   * with attach set to false. Attaching is done afterwards with addView, so bind always gets the
   * layout's own root and not the parent that an attaching inflate would return. Passing true
   * together with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_retail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so all nineteen
    // checks share one error path below. id is written before each lookup, so after a break it
    // still holds the ID that was not found. The first missing view in this order is the one
    // reported, even if later ones are missing too.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but an unrelated class would throw ClassCastException here instead of
      // taking the break.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.cv_dep;
      CardView cvDep = ViewBindings.findChildViewById(rootView, id);
      if (cvDep == null) {
        break missingId;
      }

      id = R.id.cv_tuj;
      CardView cvTuj = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextInputLayout deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.ikon;
      LinearLayout ikon = ViewBindings.findChildViewById(rootView, id);
      if (ikon == null) {
        break missingId;
      }

      id = R.id.ikon_alfa;
      ImageView ikonAlfa = ViewBindings.findChildViewById(rootView, id);
      if (ikonAlfa == null) {
        break missingId;
      }

      id = R.id.ikon_indo;
      ImageView ikonIndo = ViewBindings.findChildViewById(rootView, id);
      if (ikonIndo == null) {
        break missingId;
      }

      // The same pattern repeats for every field. Reordering these blocks only changes which
      // missing view gets reported first, not whether bind succeeds.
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

      id = R.id.nom_top;
      TextView nomTop = ViewBindings.findChildViewById(rootView, id);
      if (nomTop == null) {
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

      id = R.id.tujuan;
      TextInputEditText tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the view passed to bind to be a RelativeLayout
      // itself; any other type throws ClassCastException here, after all the searches are done.
      return new ActivityRetailBinding((RelativeLayout) rootView, back, beli, cvDep, cvTuj, deposit,
          ikon, ikonAlfa, ikonIndo, insertdep, ivBackground, nomTop, nominalRv, remark, terbilang,
          title, tittle2, tujuan, tujuanLay, tvInsert);
    }
    // Reached only through a break. It turns the numeric ID into its resource name, such as
    // "com.zalsato:id/beli", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
    // contract of bind and of both inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

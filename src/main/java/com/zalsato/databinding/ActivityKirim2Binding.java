/*
 * Binds the activity_kirim2 layout to typed references for its sixteen named children, among them
 * two Lottie animation views, a RecyclerView, two CardViews, a MaterialButton and a gradient
 * layout. Callers get an instance through either inflate overload or by passing an already
 * inflated view to bind, and every route goes through bind's lookup. Nothing is stored besides
 * these references, so the object only holds views that live in the root's hierarchy.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityKirim2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final LottieAnimationView gifSend;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout list;

  /**
   * Typed only as View, so any widget carrying the midd id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View midd;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final CardView report;

  @NonNull
  public final CardView statusCv;

  @NonNull
  public final MaterialButton stop;

  @NonNull
  public final TextView tgl;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tvKet;

  private ActivityKirim2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LottieAnimationView gif, @NonNull LottieAnimationView gifSend,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull View midd,
      @NonNull TextView namaProduk, @NonNull RecyclerView produkRv, @NonNull TextView remark,
      @NonNull CardView report, @NonNull CardView statusCv, @NonNull MaterialButton stop,
      @NonNull TextView tgl, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.back = back;
    this.gif = gif;
    this.gifSend = gifSend;
    this.ivBackground = ivBackground;
    this.list = list;
    this.midd = midd;
    this.namaProduk = namaProduk;
    this.produkRv = produkRv;
    this.remark = remark;
    this.report = report;
    this.statusCv = statusCv;
    this.stop = stop;
    this.tgl = tgl;
    this.title = title;
    this.tittle2 = tittle2;
    this.tvKet = tvKet;
  }

  /**
   * Returns the RelativeLayout bind was given, which is the top of the hierarchy all these fields
   * live in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityKirim2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKirim2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the parent's layout params without
    // attaching twice. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_kirim2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs sixteen null checks in field order, from back through tv_ket, each searching the children
   * below rootView. The shared id is overwritten before each search, so the first null carries
   * that exact id to the throw. For instance, a layout lacking report passes nine checks, breaks
   * at the tenth, never searches statusCv or later views, and the message names report.
   */
  @NonNull
  public static ActivityKirim2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_send;
      LottieAnimationView gifSend = ViewBindings.findChildViewById(rootView, id);
      if (gifSend == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.midd;
      View midd = ViewBindings.findChildViewById(rootView, id);
      if (midd == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.produk_rv;
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.report;
      CardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.statusCv;
      CardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      id = R.id.stop;
      MaterialButton stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      // The view found under this id must be a GradientRelativeLayout, or the assignment throws
      // ClassCastException.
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

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after every child has been found.
      return new ActivityKirim2Binding((RelativeLayout) rootView, back, gif, gifSend, ivBackground,
          list, midd, namaProduk, produkRv, remark, report, statusCv, stop, tgl, title, tittle2,
          tvKet);
    }
    // Reached only through a break, and each break follows an assignment to id, so the message
    // always names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

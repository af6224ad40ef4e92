/*
 * Holds typed references to the twenty views of the activity_buku layout so callers can reach them
 * without repeated id lookups. Either inflate method creates the layout and hands its root to
 * bind, or bind can be called directly on a root inflated elsewhere. bind looks up each required
 * view by id in a fixed order and passes them all to the private constructor, so a binding object
 * exists only when every view was found. The first id without a matching view stops the process
 * with a NullPointerException that names that id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import xyz.sangcomz.stickytimelineview.TimeLineRecyclerView;

public final class ActivityBukuBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; every other field was found by searching inside this
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final TimeLineRecyclerView bukuRv;

  @NonNull
  public final CardView cvTujuan;

  @NonNull
  public final LinearLayout dataLl;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final LinearLayout gagal;

  @NonNull
  public final LottieAnimationView gifGagal;

  @NonNull
  public final LottieAnimationView gifLoad;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView laba;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final TextView periode;

  @NonNull
  public final CardView periodeCv;

  @NonNull
  public final ImageButton reload;

  @NonNull
  public final TextView remark;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView totalKeluar;

  @NonNull
  public final TextView totalMasuk;

  @NonNull
  public final TextView tvKet;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null; the constructor itself stores the references without checking.
   */
  private ActivityBukuBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull TimeLineRecyclerView bukuRv,
      @NonNull CardView cvTujuan, @NonNull LinearLayout dataLl, @NonNull ImageButton edit,
      @NonNull LinearLayout gagal, @NonNull LottieAnimationView gifGagal,
      @NonNull LottieAnimationView gifLoad, @NonNull ImageView ivBackground, @NonNull TextView laba,
      @NonNull LinearLayout listLl, @NonNull TextView periode, @NonNull CardView periodeCv,
      @NonNull ImageButton reload, @NonNull TextView remark,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView totalKeluar, @NonNull TextView totalMasuk, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.back = back;
    this.bukuRv = bukuRv;
    this.cvTujuan = cvTujuan;
    this.dataLl = dataLl;
    this.edit = edit;
    this.gagal = gagal;
    this.gifGagal = gifGagal;
    this.gifLoad = gifLoad;
    this.ivBackground = ivBackground;
    this.laba = laba;
    this.listLl = listLl;
    this.periode = periode;
    this.periodeCv = periodeCv;
    this.reload = reload;
    this.remark = remark;
    this.title = title;
    this.tittle2 = tittle2;
    this.totalKeluar = totalKeluar;
    this.totalMasuk = totalMasuk;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received, typed as RelativeLayout because bind casts
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityBukuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams matching the parent's type, but
    // attachToRoot is false so inflate returns the layout root itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_buku, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view still throws even though the root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBukuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported, e.g. back ahead of buku_rv.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view with this id exists under rootView, which
      // leads to the break below.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buku_rv;
      TimeLineRecyclerView bukuRv = ViewBindings.findChildViewById(rootView, id);
      if (bukuRv == null) {
        break missingId;
      }

      id = R.id.cv_tujuan;
      CardView cvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (cvTujuan == null) {
        break missingId;
      }

      id = R.id.data_ll;
      LinearLayout dataLl = ViewBindings.findChildViewById(rootView, id);
      if (dataLl == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.gagal;
      LinearLayout gagal = ViewBindings.findChildViewById(rootView, id);
      if (gagal == null) {
        break missingId;
      }

      id = R.id.gif_gagal;
      LottieAnimationView gifGagal = ViewBindings.findChildViewById(rootView, id);
      if (gifGagal == null) {
        break missingId;
      }

      id = R.id.gif_load;
      LottieAnimationView gifLoad = ViewBindings.findChildViewById(rootView, id);
      if (gifLoad == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.laba;
      TextView laba = ViewBindings.findChildViewById(rootView, id);
      if (laba == null) {
        break missingId;
      }

      id = R.id.list_ll;
      LinearLayout listLl = ViewBindings.findChildViewById(rootView, id);
      if (listLl == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periode_cv;
      CardView periodeCv = ViewBindings.findChildViewById(rootView, id);
      if (periodeCv == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageButton reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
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

      id = R.id.total_keluar;
      TextView totalKeluar = ViewBindings.findChildViewById(rootView, id);
      if (totalKeluar == null) {
        break missingId;
      }

      id = R.id.total_masuk;
      TextView totalMasuk = ViewBindings.findChildViewById(rootView, id);
      if (totalMasuk == null) {
        break missingId;
      }

      // tv_ket is the last lookup; once it passes, control falls through to the constructor call.
      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout, and that is checked only after the child lookups.
      return new ActivityBukuBinding((RelativeLayout) rootView, back, bukuRv, cvTujuan, dataLl,
          edit, gagal, gifGagal, gifLoad, ivBackground, laba, listLl, periode, periodeCv, reload,
          remark, title, tittle2, totalKeluar, totalMasuk, tvKet);
    }
    // Turns the numeric id into its resource name, e.g. "com.zalsato:id/laba", so the message
    // names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // id is definitely assigned here because each break follows an assignment; thrown from bind,
    // the exception also leaves both inflate methods, so no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the eight views of the activity_info layout. inflate creates the tree
 * and does any attaching separately; then bind looks up each id under the root in order. bind
 * builds the object only when all eight are found, and otherwise throws with the first missing id.
 * The root is cast to RelativeLayout, which is what getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;

import net.colindodd.gradientlayout.GradientRelativeLayout;

import org.raphets.roundimageview.RoundImageView;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final RoundImageView infoBanner;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView judul;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final TextView remark;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  /**
   * Private; bind is the sole caller, so each field holds a view that was found and checked.
   */
  private ActivityInfoBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull RoundImageView infoBanner, @NonNull ImageView ivBackground, @NonNull TextView judul,
      @NonNull TextView pesan, @NonNull TextView remark, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2) {
    this.rootView = rootView;
    this.back = back;
    this.infoBanner = infoBanner;
    this.ivBackground = ivBackground;
    this.judul = judul;
    this.pesan = pesan;
    this.remark = remark;
    this.title = title;
    this.tittle2 = tittle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches afterwards, because inflating with true would hand back the
    // parent rather than the root that bind must search.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Breaking out leaves id set to the failed lookup; the return inside is the only path that
    // skips the throw below.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // A RoundImageView is required under info_banner; a view of another type there makes this
      // assignment throw ClassCastException.
      id = R.id.info_banner;
      RoundImageView infoBanner = ViewBindings.findChildViewById(rootView, id);
      if (infoBanner == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.judul;
      TextView judul = ViewBindings.findChildViewById(rootView, id);
      if (judul == null) {
        break missingId;
      }

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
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

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all eight views were found.
      return new ActivityInfoBinding((RelativeLayout) rootView, back, infoBanner, ivBackground,
          judul, pesan, remark, title, tittle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

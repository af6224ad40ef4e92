/*
 * Binds the qris_activity layout through the same inflate-then-bind sequence. bind looks up seven
 * child ids in order and stops at the first absent one with a NullPointerException naming it.
 * Otherwise it passes the typed views to the private constructor. Several fields use third-party
 * view classes, so each lookup also depends on the layout declaring exactly those classes.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.github.piasy.biv.view.BigImageView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class QrisActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final ImageView ivBackground;

  /**
   * QrActivityBinding uses R.id.ivCode for an ImageView. Here the same id must resolve to a
   * BigImageView, since the cast happens at the assignment in bind.
   */
  @NonNull
  public final BigImageView ivCode;

  @NonNull
  public final LinearLayout qrLay;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton save;

  @NonNull
  public final GradientRelativeLayout title;

  private QrisActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView back, @NonNull ImageView ivBackground,
      @NonNull BigImageView ivCode, @NonNull LinearLayout qrLay, @NonNull TextView remark,
      @NonNull ImageButton save, @NonNull GradientRelativeLayout title) {
    this.rootView = rootView;
    this.back = back;
    this.ivBackground = ivBackground;
    this.ivCode = ivCode;
    this.qrLay = qrLay;
    this.remark = remark;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.qris_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrisActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Failed checks break to the throw below; the return runs only after all seven pass.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCode;
      BigImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.qr_lay;
      LinearLayout qrLay = ViewBindings.findChildViewById(rootView, id);
      if (qrLay == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.save;
      ImageButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      // Declared as GradientRelativeLayout, unlike the plain RelativeLayout title in
      // QrActivityBinding; a view of another class throws ClassCastException here rather than
      // taking the missing-id path.
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after every child has been found.
      return new QrisActivityBinding((RelativeLayout) rootView, back, ivBackground, ivCode, qrLay,
          remark, save, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

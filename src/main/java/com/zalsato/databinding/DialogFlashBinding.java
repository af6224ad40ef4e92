/*
 * Binds the dialog_flash layout, whose top view is a LinearLayout, to typed fields. inflate
 * creates the layout and passes its root to bind, which finds six child views in order and throws
 * with the resource name of the first absent one, or else builds the binding. The lay field is not
 * looked up: it is the root itself, so lay and getRoot() return the same object.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;

public final class DialogFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cetak;

  @NonNull
  public final RelativeLayout cetakLay;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final TextView tvKet;

  private DialogFlashBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cetak,
      @NonNull RelativeLayout cetakLay, @NonNull AppCompatButton close,
      @NonNull LottieAnimationView gif, @NonNull LinearLayout lay, @NonNull TextView pesan,
      @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.cetak = cetak;
    this.cetakLay = cetakLay;
    this.close = close;
    this.gif = gif;
    this.lay = lay;
    this.pesan = pesan;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern: the root is inflated unattached so bind receives the
    // layout root, and is added to parent only when asked; parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cetak;
      AppCompatButton cetak = ViewBindings.findChildViewById(rootView, id);
      if (cetak == null) {
        break missingId;
      }

      id = R.id.cetak_lay;
      RelativeLayout cetakLay = ViewBindings.findChildViewById(rootView, id);
      if (cetakLay == null) {
        break missingId;
      }

      id = R.id.close;
      // R.id.close is bound as an ImageView in another layout; this lookup only searches this
      // root, so here it must resolve to an AppCompatButton.
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is taken by casting; a root
      // that is not a LinearLayout throws ClassCastException here, before pesan and tv_ket are
      // checked.
      LinearLayout lay = (LinearLayout) rootView;

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      return new DialogFlashBinding((LinearLayout) rootView, cetak, cetakLay, close, gif, lay, pesan,
          tvKet);
    }
    // Example: if cetak_lay is absent, id holds R.id.cetak_lay when the block exits, so the
    // exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

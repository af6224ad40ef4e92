/*
 * Binds two image views, two text views and a LinearLayout from the fragment_qr layout to typed
 * fields. inflate(inflater) calls the three-argument inflate with no parent. That method inflates
 * the layout, adds the root to parent only if attachToParent is true, and passes the root to bind.
 * bind resolves the five ids in order and either builds the binding through the private
 * constructor or throws, naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class FragmentQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivBackground and ivCode are both ImageView, so if the layout swapped their ids bind would
   * still succeed. Only the ids keep the two fields apart.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView qrKode;

  @NonNull
  public final LinearLayout qrLay;

  @NonNull
  public final TextView qrNama;

  private FragmentQrBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCode, @NonNull TextView qrKode, @NonNull LinearLayout qrLay,
      @NonNull TextView qrNama) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivCode = ivCode;
    this.qrKode = qrKode;
    this.qrLay = qrLay;
    this.qrNama = qrNama;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the layout root rather than parent. If
    // attachToParent is true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // For example, if ivBackground and ivCode are found but qr_kode is absent, id holds
      // R.id.qr_kode when the block breaks, and qr_lay and qr_nama are never looked up.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.qr_kode;
      TextView qrKode = ViewBindings.findChildViewById(rootView, id);
      if (qrKode == null) {
        break missingId;
      }

      id = R.id.qr_lay;
      LinearLayout qrLay = ViewBindings.findChildViewById(rootView, id);
      if (qrLay == null) {
        break missingId;
      }

      id = R.id.qr_nama;
      TextView qrNama = ViewBindings.findChildViewById(rootView, id);
      if (qrNama == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout, or it throws
      // ClassCastException.
      return new FragmentQrBinding((RelativeLayout) rootView, ivBackground, ivCode, qrKode, qrLay,
          qrNama);
    }
    // This line runs only after a break, so id is the resource id of the first lookup that failed,
    // and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

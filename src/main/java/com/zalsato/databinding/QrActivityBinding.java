/*
 * Binds the qr_activity layout. inflate delegates to bind, which checks seven child ids in a fixed
 * order and throws NullPointerException naming the first absent one. Otherwise it builds the
 * binding with a typed field for each view and a RelativeLayout root.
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

public final class QrActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final TextView remark;

  @NonNull
  public final RelativeLayout title;

  /**
   * Private and positional. bind is the only caller and passes views in lookup order; the two
   * ImageView parameters could be swapped without any compile error.
   */
  private QrActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCode, @NonNull TextView qrKode, @NonNull LinearLayout qrLay,
      @NonNull TextView qrNama, @NonNull TextView remark, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivCode = ivCode;
    this.qrKode = qrKode;
    this.qrLay = qrLay;
    this.qrNama = qrNama;
    this.remark = remark;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout as the returned view while parent still supplies layout
    // params; attaching, when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.qr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any break lands on the throw after this block; the return inside it is the only exit once
    // the full set of views is found.
    missingId: {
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

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // title is declared as RelativeLayout here, so the view with this id must be one, or the
      // assignment throws ClassCastException.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QrActivityBinding((RelativeLayout) rootView, ivBackground, ivCode, qrKode, qrLay,
          qrNama, remark, title);
    }
    // id still holds the lookup that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

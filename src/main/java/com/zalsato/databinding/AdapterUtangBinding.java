/*
 * Binds the adapter_utang layout to typed fields. inflate creates the view tree and hands its root
 * to bind. bind finds six required children by id and reuses the root as swipeLayout, then returns
 * a binding or throws naming the first id not found. The root must be a RelativeLayout, and
 * utangReview is a LinearLayout located inside it.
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

public final class AdapterUtangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rightView;

  /**
   * Same RelativeLayout as the root; bind assigns it by cast, so it and getRoot always return one
   * view.
   */
  @NonNull
  public final RelativeLayout swipeLayout;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTgl;

  @NonNull
  public final TextView txtUtang;

  @NonNull
  public final LinearLayout utangReview;

  /**
   * Private: only bind creates instances, and only after every lookup has succeeded.
   */
  private AdapterUtangBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rightView,
      @NonNull RelativeLayout swipeLayout, @NonNull TextView txtHarga, @NonNull TextView txtName,
      @NonNull TextView txtTgl, @NonNull TextView txtUtang, @NonNull LinearLayout utangReview) {
    this.rootView = rootView;
    this.rightView = rightView;
    this.swipeLayout = swipeLayout;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
    this.txtTgl = txtTgl;
    this.txtUtang = txtUtang;
    this.utangReview = utangReview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against a container.
   */
  @NonNull
  public static AdapterUtangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so parent only shapes layout parameters; the explicit addView attaches
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUtangBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.right_view;
      ImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before txtHarga
      // and the later views are checked.
      RelativeLayout swipeLayout = (RelativeLayout) rootView;

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      id = R.id.txtUtang;
      TextView txtUtang = ViewBindings.findChildViewById(rootView, id);
      if (txtUtang == null) {
        break missingId;
      }

      // Last check, so utang_review is reported only when all earlier ids were found.
      id = R.id.utang_review;
      LinearLayout utangReview = ViewBindings.findChildViewById(rootView, id);
      if (utangReview == null) {
        break missingId;
      }

      return new AdapterUtangBinding((RelativeLayout) rootView, rightView, swipeLayout, txtHarga,
          txtName, txtTgl, txtUtang, utangReview);
    }
    // For example, a layout missing txtName stops after txtHarga passes; id is then R.id.txtName
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

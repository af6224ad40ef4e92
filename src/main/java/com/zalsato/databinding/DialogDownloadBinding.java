/*
 * Binds the views of the dialog_download layout to typed final fields, including a Lottie
 * animation view, two MaterialButtons and a CardView. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up eight ids in order and either builds the binding or throws,
 * naming the first id not found. Unlike the other dialog bindings here, the root is a
 * RelativeLayout, and getRoot returns it with that type.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final MaterialButton install;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final CardView report;

  /**
   * A second RelativeLayout distinct from the root: findChildViewById never matches the root
   * itself, so rl_lay must be a descendant.
   */
  @NonNull
  public final RelativeLayout rlLay;

  @NonNull
  public final TextView tvKet;

  /**
   * Private; every argument has already passed bind's null check.
   */
  private DialogDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull MaterialButton download, @NonNull LottieAnimationView gif,
      @NonNull MaterialButton install, @NonNull TextView pesan, @NonNull CardView report,
      @NonNull RelativeLayout rlLay, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.close = close;
    this.download = download;
    this.gif = gif;
    this.install = install;
    this.pesan = pesan;
    this.report = report;
    this.rlLay = rlLay;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below only on request, letting the parent shape the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.install;
      MaterialButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
        break missingId;
      }

      // The same R.id.report that DialogDobelBinding binds; here too it must be a CardView, or
      // this typed lookup throws ClassCastException.
      id = R.id.report;
      CardView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rl_lay;
      RelativeLayout rlLay = ViewBindings.findChildViewById(rootView, id);
      if (rlLay == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // The cast happens only after all eight views are found, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new DialogDownloadBinding((RelativeLayout) rootView, close, download, gif, install,
          pesan, report, rlLay, tvKet);
    }
    // id holds the failed lookup's id: if close, download and gif exist but install does not, the
    // message names install and the four later ids go unsearched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

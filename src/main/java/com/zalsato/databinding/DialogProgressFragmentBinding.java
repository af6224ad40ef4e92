/*
 * Wraps the dialog_progress_fragment layout, whose root is a RelativeLayout, exposing one image
 * view and two Lottie animation views. inflate builds the tree and hands it to bind, and bind
 * looks up close, progressBar1 and progressBar2 in that order. If all three exist, the private
 * constructor stores them; otherwise bind throws naming the first id it could not find.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;

public final class DialogProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * progressBar1 and progressBar2 share the same type, so only their ids tell them apart.
   */
  @NonNull
  public final LottieAnimationView progressBar1;

  @NonNull
  public final LottieAnimationView progressBar2;

  private DialogProgressFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LottieAnimationView progressBar1, @NonNull LottieAnimationView progressBar2) {
    this.rootView = rootView;
    this.close = close;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching is deferred; attachToParent true
    // needs a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_progress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // If close is missing, neither progress view is searched and the message names close.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      LottieAnimationView progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      LottieAnimationView progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new DialogProgressFragmentBinding((RelativeLayout) rootView, close, progressBar1,
          progressBar2);
    }
    // id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_resend layout, a LinearLayout root holding two buttons, salin and ulang.
 * inflate builds the tree and calls bind, which looks up both buttons and stores them only if
 * neither is missing. A missing button makes bind throw, with that button's resource name in the
 * message.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogResendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton salin;

  @NonNull
  public final MaterialButton ulang;

  private DialogResendBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton salin,
      @NonNull MaterialButton ulang) {
    this.rootView = rootView;
    this.salin = salin;
    this.ulang = ulang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResendBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params here; when attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResendBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // salin is searched first, so if both buttons are absent the message names salin.
    missingId: {
      id = R.id.salin;
      MaterialButton salin = ViewBindings.findChildViewById(rootView, id);
      if (salin == null) {
        break missingId;
      }

      id = R.id.ulang;
      MaterialButton ulang = ViewBindings.findChildViewById(rootView, id);
      if (ulang == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogResendBinding((LinearLayout) rootView, salin, ulang);
    }
    // id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

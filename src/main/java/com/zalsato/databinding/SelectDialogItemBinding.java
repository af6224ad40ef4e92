/*
 * Wraps an inflated select_dialog_item layout, whose root is a LinearLayout, and exposes its one
 * required TextView, text1. inflate builds the view tree and then always goes through bind. bind
 * looks up text1 and throws when it is absent, so every instance holds a non-null text1.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class SelectDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private SelectDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that layout parameters are resolved, and attaching happens
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.select_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
      if (text1 == null) {
        break missingId;
      }
      return new SelectDialogItemBinding((LinearLayout) rootView, text1);
    }
    // id still holds R.id.text1 from the failed lookup, so the message names the missing resource.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

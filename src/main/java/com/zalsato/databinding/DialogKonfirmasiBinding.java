/*
 * Wraps an inflated dialog_konfirmasi view tree in an object holding typed references to its
 * FrameLayout root and three views found by id. Either inflate overload builds the tree from the
 * layout and hands it to bind, or a caller passes an existing tree straight to bind. bind returns
 * an instance only when every id is found, and throws otherwise.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalsato.R;

/**
 * Binds R.layout.dialog_konfirmasi. Every view is required; bind throws when one is missing.
 */
public final class DialogKonfirmasiBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to FrameLayout. A root of any other type makes bind fail
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton no;

  @NonNull
  public final TextView toast;

  @NonNull
  public final MaterialButton yes;

  private DialogKonfirmasiBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton no,
      @NonNull TextView toast,
      @NonNull MaterialButton yes) {
    this.rootView = rootView;
    this.no = no;
    this.toast = toast;
    this.yes = yes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKonfirmasiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKonfirmasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // The attach happens in the addView step below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_konfirmasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKonfirmasiBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id about to be searched. A break therefore leaves id
    // naming the first view not found. Lookups run in the order no, toast, yes.
    missingId: {
      id = R.id.no;
      MaterialButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.toast;
      TextView toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      id = R.id.yes;
      MaterialButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DialogKonfirmasiBinding((FrameLayout) rootView,
          no,
          toast,
          yes);
    }
    // getResourceName returns the package:type/entry form. For example, if toast is the first
    // missing view, the message ends in id/toast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

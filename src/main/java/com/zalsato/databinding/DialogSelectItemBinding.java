/*
 * Wraps the dialog_select_item layout, whose root is itself the only view, a TextView, so bind
 * needs no child lookups. The rootView and text1 fields refer to the same object.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalsato.R;

public final class DialogSelectItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DialogSelectItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as text1 rather than searched for, so a root that is not a TextView
    // throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new DialogSelectItemBinding((TextView) rootView, text1);
  }
}

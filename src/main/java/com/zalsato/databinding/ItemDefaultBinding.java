/*
 * Wraps the item_default layout, whose root is itself the single text view, so getRoot and
 * itemDefaultText return the same AppCompatTextView.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zalsato.R;

public final class ItemDefaultBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView itemDefaultText;

  private ItemDefaultBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView itemDefaultText) {
    this.rootView = rootView;
    this.itemDefaultText = itemDefaultText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the text view itself, not the parent.
    View root = inflater.inflate(R.layout.item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultBinding bind(@NonNull View rootView) {
    // No child lookups are needed here; the explicit check throws a NullPointerException naming
    // rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with a ClassCastException; itemDefaultText
    // and rootView end up as the same object.
    AppCompatTextView itemDefaultText = (AppCompatTextView) rootView;

    return new ItemDefaultBinding((AppCompatTextView) rootView, itemDefaultText);
  }
}

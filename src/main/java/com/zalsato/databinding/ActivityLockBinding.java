/*
 * Wraps the inflated activity_lock layout, whose root is itself the only bound view. bind needs no
 * child lookups, so it cannot fail with a missing-id error, only with a null root or a root that
 * is not a FrameLayout.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalsato.R;

/**
 * Generated from {@code activity_lock.xml}.
 */
public final class ActivityLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  private ActivityLockBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check gives a named exception for a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerView and getRoot() therefore return the same object.
    FrameLayout containerView = (FrameLayout) rootView;

    return new ActivityLockBinding((FrameLayout) rootView, containerView);
  }
}

/*
 * Binds an app_bar_main view tree with a RelativeLayout at its root. bind wraps the included
 * content in its own ContentMainBinding and looks up the remaining children. It throws naming the
 * first absent id, and otherwise returns the binding. Both inflate overloads route through bind.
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

import com.zalsato.R;

import meow.bottomnavigation.MeowBottomNavigation;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentMainBinding included;

  @NonNull
  public final ImageView ivBackground;

  /**
   * The same object getRoot returns: bind sets it by casting rootView rather than by lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final MeowBottomNavigation meow;

  private AppBarMainBinding(@NonNull RelativeLayout rootView, @NonNull ContentMainBinding included,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout mainRl,
      @NonNull MeowBottomNavigation meow) {
    this.rootView = rootView;
    this.included = included;
    this.ivBackground = ivBackground;
    this.mainRl = mainRl;
    this.meow = meow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root here; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The included view is wrapped in a ContentMainBinding before the remaining lookups, so that
      // nested bind runs first and anything it throws comes before a missing ivBackground or meow.
      ContentMainBinding binding_included = ContentMainBinding.bind(included);

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // This cast runs before meow is checked, so a root that is not a RelativeLayout throws
      // ClassCastException even when meow is also absent.
      RelativeLayout mainRl = (RelativeLayout) rootView;

      id = R.id.meow;
      MeowBottomNavigation meow = ViewBindings.findChildViewById(rootView, id);
      if (meow == null) {
        break missingId;
      }

      return new AppBarMainBinding((RelativeLayout) rootView, binding_included, ivBackground,
          mainRl, meow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

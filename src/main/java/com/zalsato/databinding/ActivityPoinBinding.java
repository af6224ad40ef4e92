/*
 * Binds the seven child views of the activity_poin layout to typed, final fields. inflate builds
 * the tree from R.layout.activity_poin, and bind looks up each id beneath the root. Unlike the
 * other two bindings, it has no nested binding. The private constructor only runs once every
 * lookup has returned a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.av.smoothviewpager.smoolider.SmoothViewpager;
import com.zalsato.R;

public final class ActivityPoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gridPoin;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Typed only as View, so using it as anything more specific requires a cast by the caller.
   */
  @NonNull
  public final View mid;

  @NonNull
  public final TextView poin;

  @NonNull
  public final SmoothViewpager poinSlider;

  @NonNull
  public final TextView refreshHadiah;

  @NonNull
  public final TextView refreshPoint;

  private ActivityPoinBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView gridPoin, @NonNull ImageView ivBackground, @NonNull View mid,
      @NonNull TextView poin, @NonNull SmoothViewpager poinSlider,
      @NonNull TextView refreshHadiah, @NonNull TextView refreshPoint) {
    this.rootView = rootView;
    this.gridPoin = gridPoin;
    this.ivBackground = ivBackground;
    this.mid = mid;
    this.poin = poin;
    this.poinSlider = poinSlider;
    this.refreshHadiah = refreshHadiah;
    this.refreshPoint = refreshPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so parent-dependent layout_ attributes on the root are not
   * applied.
   */
  @NonNull
  public static ActivityPoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params while the inflated view, not the parent, is
    // returned; any attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_poin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_poin and a RelativeLayout. The lookup stops at the first
   * id that is not found below it.
   */
  @NonNull
  public static ActivityPoinBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id naming the absent view;
      // for example, with grid_poin and ivBackground found but mid absent, the error names mid.
      id = R.id.grid_poin;
      RecyclerView gridPoin = ViewBindings.findChildViewById(rootView, id);
      if (gridPoin == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.mid;
      View mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.poin;
      TextView poin = ViewBindings.findChildViewById(rootView, id);
      if (poin == null) {
        break missingId;
      }

      id = R.id.poinSlider;
      SmoothViewpager poinSlider = ViewBindings.findChildViewById(rootView, id);
      if (poinSlider == null) {
        break missingId;
      }

      id = R.id.refresh_hadiah;
      TextView refreshHadiah = ViewBindings.findChildViewById(rootView, id);
      if (refreshHadiah == null) {
        break missingId;
      }

      id = R.id.refresh_point;
      TextView refreshPoint = ViewBindings.findChildViewById(rootView, id);
      if (refreshPoint == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityPoinBinding((RelativeLayout) rootView, gridPoin, ivBackground, mid, poin,
          poinSlider, refreshHadiah, refreshPoint);
    }
    // Resolves the failed id to a package:type/entry name for the message, for example
    // <package>:id/mid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

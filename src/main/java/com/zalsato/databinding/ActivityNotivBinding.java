/*
 * Binds the activity_notiv layout to typed fields: a RelativeLayout root with a MaterialCardView,
 * a LottieAnimationView, a TabLayout, a ViewPager, a gradient title layout and image and text
 * views. inflate builds the tree from the layout and hands its root to bind, which can also take a
 * tree built elsewhere. bind looks up eight children by id in field order and throws a
 * NullPointerException naming the first id it cannot find. The constructor is private, so every
 * instance comes from a complete lookup.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityNotivBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView appBarLay;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView remark;

  /**
   * Bound on its own; nothing in this class connects tabs with viewPager, so any linking is left
   * to the caller.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final ViewPager viewPager;

  private ActivityNotivBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView appBarLay, @NonNull LottieAnimationView back,
      @NonNull ImageView ivBackground, @NonNull TextView remark, @NonNull TabLayout tabs,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLay = appBarLay;
    this.back = back;
    this.ivBackground = ivBackground;
    this.remark = remark;
    this.tabs = tabs;
    this.title = title;
    this.tittle2 = tittle2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotivBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, and a null parent
    // then throws there.
    View root = inflater.inflate(R.layout.activity_notiv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotivBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each lookup so that, after a break, it still names the
    // view that failed. For example, if app_bar_lay, back and ivBackground resolve but remark does
    // not, the block exits with id equal to R.id.remark.
    missingId: {
      id = R.id.app_bar_lay;
      MaterialCardView appBarLay = ViewBindings.findChildViewById(rootView, id);
      if (appBarLay == null) {
        break missingId;
      }

      id = R.id.back;
      // The view under the back id must be a LottieAnimationView; another type fails with
      // ClassCastException at this assignment, because the generic lookup result is cast here.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException if
      // the bound view is not a RelativeLayout.
      return new ActivityNotivBinding((RelativeLayout) rootView, appBarLay, back, ivBackground,
          remark, tabs, title, tittle2, viewPager);
    }
    // Resolves the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

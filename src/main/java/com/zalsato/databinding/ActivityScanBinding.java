/*
 * Binds the activity_scan layout, whose root is a CoordinatorLayout, to four typed view fields.
 * Both inflate overloads end in bind. bind finds remark, tabLayout, title and viewPager in that
 * order and passes them, with the root, to the private constructor. The first view not found stops
 * the search and is named in a NullPointerException, so a partly filled binding is never returned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalsato.R;
import com.google.android.material.tabs.TabLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, once all four views have been found.
   */
  private ActivityScanBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView remark,
      @NonNull TabLayout tabLayout, @NonNull GradientRelativeLayout title,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.remark = remark;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, and delegates to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attaching is requested it is done by addView, so bind gets
    // the inflated root and not the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If every lookup succeeds, control reaches the return. A break skips the return, and id still
    // holds the last ID assigned, which is the missing one.
    missingId: {
      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a CoordinatorLayout.
      return new ActivityScanBinding((CoordinatorLayout) rootView, remark, tabLayout, title,
          viewPager);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. For a missing tab layout, for example, the name would end in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

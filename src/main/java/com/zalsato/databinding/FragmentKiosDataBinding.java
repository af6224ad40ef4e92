/*
 * Wraps the fragment_kios_data layout, whose root is itself a ViewPager, together with one
 * PagerTabStrip found inside it. inflate builds the tree and bind performs the single id lookup,
 * failing with a NullPointerException that names pager_strip if it is absent.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.zalsato.R;

public final class FragmentKiosDataBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final PagerTabStrip pagerStrip;

  /**
   * Same object as the root view. bind takes it from rootView by cast, not by id lookup.
   */
  @NonNull
  public final ViewPager viewpager;

  private FragmentKiosDataBinding(@NonNull ViewPager rootView, @NonNull PagerTabStrip pagerStrip,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pagerStrip = pagerStrip;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then attaches only when asked. Passing attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_kios_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_strip;
      PagerTabStrip pagerStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerStrip == null) {
        break missingId;
      }

      // No lookup here, because the root is the pager. A root of another type fails with
      // ClassCastException rather than the missing-id error.
      ViewPager viewpager = (ViewPager) rootView;

      return new FragmentKiosDataBinding((ViewPager) rootView, pagerStrip, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_main layout so callers get typed references to its drawer root, its three
 * NavigationView panels and a nested AppBarMainBinding for the included app bar. Callers either
 * inflate the layout through one of the inflate overloads, which end in bind, or pass an existing
 * root view straight to bind. bind resolves every child by id and stops at the first id it cannot
 * find, throwing with that id's name, so a constructed instance never holds a null view.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final NavigationView drawView;

  @NonNull
  public final NavigationView drawViewBottom;

  @NonNull
  public final NavigationView drawViewContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppBarMainBinding include;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull NavigationView drawView,
      @NonNull NavigationView drawViewBottom, @NonNull NavigationView drawViewContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull AppBarMainBinding include) {
    this.rootView = rootView;
    this.drawView = drawView;
    this.drawViewBottom = drawViewBottom;
    this.drawViewContainer = drawViewContainer;
    this.drawerLayout = drawerLayout;
    this.include = include;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters and addView does the attaching. A true attachToParent requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id still holding the id that was missing.
    // Lookups run in field order, so if draw_view_bottom and include are both absent, the message
    // names draw_view_bottom.
    missingId: {
      id = R.id.draw_view;
      NavigationView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.draw_view_bottom;
      NavigationView drawViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (drawViewBottom == null) {
        break missingId;
      }

      id = R.id.draw_view_container;
      NavigationView drawViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawViewContainer == null) {
        break missingId;
      }

      // The root itself serves as the drawer; the cast throws ClassCastException if the bound view
      // is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view gets its own binding, so the app bar's children are reached through
      // include and not through fields here.
      AppBarMainBinding binding_include = AppBarMainBinding.bind(include);

      return new ActivityMainBinding((DrawerLayout) rootView, drawView, drawViewBottom,
          drawViewContainer, drawerLayout, binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_downline layout, a ConstraintLayout holding a RecyclerView, a reset image, a
 * search field and a child view with id root. bind looks up those four children in order and fails
 * on the first one absent. The layout root itself is stored twice, as the private rootView
 * returned by getRoot and as the public list field.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ListDownlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView downRv;

  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final ImageView reset;

  /**
   * A child view with id root, not the layout root: getRoot and list give the ConstraintLayout,
   * while this field gives a view inside it.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextInputEditText searchDown;

  private ListDownlineBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView downRv,
      @NonNull ConstraintLayout list, @NonNull ImageView reset, @NonNull View root,
      @NonNull TextInputEditText searchDown) {
    this.rootView = rootView;
    this.downRv = downRv;
    this.list = list;
    this.reset = reset;
    this.root = root;
    this.searchDown = searchDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDownlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDownlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated ConstraintLayout, unrelated to the root field of the same
    // name.
    View root = inflater.inflate(R.layout.list_downline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDownlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.down_rv;
      RecyclerView downRv = ViewBindings.findChildViewById(rootView, id);
      if (downRv == null) {
        break missingId;
      }

      // list is the root's own id, so it is taken by a cast between lookups rather than searched
      // for; the cast leaves id unchanged, so a later missing view is still reported correctly.
      ConstraintLayout list = (ConstraintLayout) rootView;

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Last lookup: if only search_down is missing, the exception names search_down.
      id = R.id.search_down;
      TextInputEditText searchDown = ViewBindings.findChildViewById(rootView, id);
      if (searchDown == null) {
        break missingId;
      }

      return new ListDownlineBinding((ConstraintLayout) rootView, downRv, list, reset, root,
          searchDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

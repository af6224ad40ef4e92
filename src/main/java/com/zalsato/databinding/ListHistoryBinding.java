/*
 * Binds the list_history layout, a ConstraintLayout containing a RecyclerView and a child view
 * with id root, and keeps the layout root both as rootView for getRoot and as the public list
 * field.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class ListHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final ConstraintLayout list;

  /**
   * Child view whose id is root; it is distinct from getRoot, which returns the ConstraintLayout.
   */
  @NonNull
  public final View root;

  private ListHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView historyRv,
      @NonNull ConstraintLayout list, @NonNull View root) {
    this.rootView = rootView;
    this.historyRv = historyRv;
    this.list = list;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the inflated layout passed to bind, not the root field.
    View root = inflater.inflate(R.layout.list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      // The root carries the list id, so it is cast rather than looked up; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      ConstraintLayout list = (ConstraintLayout) rootView;

      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new ListHistoryBinding((ConstraintLayout) rootView, historyRv, list, root);
    }
    // id is history_rv or root, whichever lookup failed first, since a break leaves the block at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

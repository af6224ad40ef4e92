/*
 * Wraps the list_kios layout so callers get typed references to its views instead of repeated
 * lookups. A caller either inflates the layout through inflate, which hands the new root to bind,
 * or passes an already inflated root straight to bind. bind looks up each required child by id,
 * stops at the first one that is absent, and otherwise builds the immutable holder.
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

public final class ListKiosBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; the public list field refers to this same object, since
   * bind fills both from one cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView kiosJualRv;

  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final View root;

  private ListKiosBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView kiosJualRv,
      @NonNull ConstraintLayout list, @NonNull View root) {
    this.rootView = rootView;
    this.kiosJualRv = kiosJualRv;
    this.list = list;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListKiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListKiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but inflate then returns the layout
    // root rather than parent, which is what bind needs. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_kios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListKiosBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.kios_jual_rv;
      RecyclerView kiosJualRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosJualRv == null) {
        break missingId;
      }

      // The root is not looked up by id but cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout list = (ConstraintLayout) rootView;

      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new ListKiosBinding((ConstraintLayout) rootView, kiosJualRv, list, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

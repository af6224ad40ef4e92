/*
 * Binds the single RecyclerView of the fragment_info_info layout to a final field, with inflate
 * building the layout and passing its root to bind.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class FragmentInfoInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView infoRv;

  private FragmentInfoInfoBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView infoRv) {
    this.rootView = rootView;
    this.infoRv = infoRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout params here; the view is added to it separately below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoInfoBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is used: a failed lookup throws straight away with
    // the id's resource name.
    int id = R.id.info_rv;
    RecyclerView infoRv = ViewBindings.findChildViewById(rootView, id);
    if (infoRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a RelativeLayout; a root of another type throws
    // ClassCastException here.
    return new FragmentInfoInfoBinding((RelativeLayout) rootView, infoRv);
  }
}

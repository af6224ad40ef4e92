/*
 * Binds the two views of the fragment_info_berita layout, a TextView and a RecyclerView, to final
 * fields. inflate inflates the layout and passes the root to bind, which looks up both ids and
 * throws a NullPointerException naming the first one absent.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class FragmentInfoBeritaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView berita;

  @NonNull
  public final RecyclerView bertaRv;

  private FragmentInfoBeritaBinding(@NonNull RelativeLayout rootView, @NonNull TextView berita,
      @NonNull RecyclerView bertaRv) {
    this.rootView = rootView;
    this.berita = berita;
    this.bertaRv = bertaRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBeritaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBeritaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info_berita, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBeritaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The text view is checked first, so if both views are absent the message names R.id.berita.
    missingId: {
      id = R.id.berita;
      TextView berita = ViewBindings.findChildViewById(rootView, id);
      if (berita == null) {
        break missingId;
      }

      id = R.id.berta_rv;
      RecyclerView bertaRv = ViewBindings.findChildViewById(rootView, id);
      if (bertaRv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new FragmentInfoBeritaBinding((RelativeLayout) rootView, berita, bertaRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

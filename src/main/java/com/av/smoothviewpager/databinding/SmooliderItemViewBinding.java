/*
 * Holds the views of one slider item layout, found by id under a FrameLayout root. Both inflate
 * overloads inflate without attaching and then hand the root to bind. bind looks up each child by
 * id in turn and builds the binding only when every lookup succeeds. Otherwise it throws, naming
 * the resource of the first id it could not find.
 */
package com.av.smoothviewpager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.av.smoothviewpager.R;
import com.google.android.material.chip.Chip;

/**
 * Binds R.layout.smoolider_item_view. Every view is required; bind throws when one is missing.
 */
public final class SmooliderItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final Chip detailsChipTextView;

  private SmooliderItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cardImageView,
      @NonNull Chip detailsChipTextView) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.detailsChipTextView = detailsChipTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmooliderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmooliderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout params;
    // attaching, when asked, is a separate addView afterwards.
    View root = inflater.inflate(R.layout.smoolider_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmooliderItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor with id still holding the
    // id being searched, so the error names exactly that view.
    missingId: {
      id = R.id.card_image_view;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.details_chip_text_view;
      Chip detailsChipTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsChipTextView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new SmooliderItemViewBinding((FrameLayout) rootView,
          cardImageView,
          detailsChipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

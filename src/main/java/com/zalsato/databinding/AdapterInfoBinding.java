/*
 * Wraps the adapter_info layout. Its FrameLayout root is exposed both through getRoot and as
 * historyReview, alongside four children: a rounded banner image, two TextViews and a
 * RelativeLayout. inflate creates the layout, and bind finds the four children by id. bind throws
 * a NullPointerException with the resource name of the first child that is absent.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import org.raphets.roundimageview.RoundImageView;

public final class AdapterInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, taken from the root in bind instead of by id.
   */
  @NonNull
  public final FrameLayout historyReview;

  @NonNull
  public final RoundImageView infoBanner;

  @NonNull
  public final TextView infoTag;

  @NonNull
  public final RelativeLayout infoText;

  @NonNull
  public final TextView infoTv;

  private AdapterInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout historyReview,
      @NonNull RoundImageView infoBanner, @NonNull TextView infoTag,
      @NonNull RelativeLayout infoText, @NonNull TextView infoTv) {
    this.rootView = rootView;
    this.historyReview = historyReview;
    this.infoBanner = infoBanner;
    this.infoTag = infoTag;
    this.infoText = infoText;
    this.infoTv = infoTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root. With true it would return
    // parent, and bind would then search and cast parent instead.
    View root = inflater.inflate(R.layout.adapter_info, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      FrameLayout historyReview = (FrameLayout) rootView;

      // The lookups run in the order info_banner, info_tag, info_text, info_tv. If info_tag and
      // info_tv are both absent, only info_tag is named.
      id = R.id.info_banner;
      RoundImageView infoBanner = ViewBindings.findChildViewById(rootView, id);
      if (infoBanner == null) {
        break missingId;
      }

      id = R.id.info_tag;
      TextView infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      id = R.id.info_text;
      RelativeLayout infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. The root cast then throws
      // ClassCastException if the root is not a FrameLayout.
      return new AdapterInfoBinding((FrameLayout) rootView, historyReview, infoBanner, infoTag,
          infoText, infoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_format_iklan layout, rooted in a MaterialCardView, to four typed fields: two
 * SwitchMultiButton widgets from an external library, each paired with a TextView. inflate builds
 * the view and delegates to bind, which looks the four children up in order and throws with the
 * name of the first one absent, or returns a binding holding all of them.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class DialogFormatIklanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SwitchMultiButton iklanPos;

  @NonNull
  public final TextView iklanPosTv;

  @NonNull
  public final SwitchMultiButton iklanSize;

  @NonNull
  public final TextView iklanSizeTv;

  private DialogFormatIklanBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMultiButton iklanPos, @NonNull TextView iklanPosTv,
      @NonNull SwitchMultiButton iklanSize, @NonNull TextView iklanSizeTv) {
    this.rootView = rootView;
    this.iklanPos = iklanPos;
    this.iklanPosTv = iklanPosTv;
    this.iklanSize = iklanSize;
    this.iklanSizeTv = iklanSizeTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormatIklanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormatIklanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root; attachment happens by addView
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_format_iklan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormatIklanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iklan_pos;
      // The assignment casts to SwitchMultiButton, so a plain view or other widget under iklan_pos
      // fails with ClassCastException here.
      SwitchMultiButton iklanPos = ViewBindings.findChildViewById(rootView, id);
      if (iklanPos == null) {
        break missingId;
      }

      id = R.id.iklan_pos_tv;
      TextView iklanPosTv = ViewBindings.findChildViewById(rootView, id);
      if (iklanPosTv == null) {
        break missingId;
      }

      id = R.id.iklan_size;
      SwitchMultiButton iklanSize = ViewBindings.findChildViewById(rootView, id);
      if (iklanSize == null) {
        break missingId;
      }

      id = R.id.iklan_size_tv;
      TextView iklanSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (iklanSizeTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the MaterialCardView cast still fails if the
      // layout's top view is another type.
      return new DialogFormatIklanBinding((MaterialCardView) rootView, iklanPos, iklanPosTv,
          iklanSize, iklanSizeTv);
    }
    // If iklan_size is missing, id still holds R.id.iklan_size and the exception message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

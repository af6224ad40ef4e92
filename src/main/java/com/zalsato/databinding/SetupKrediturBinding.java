/*
 * Binds the setup_kreditur layout: a RelativeLayout root with an add button, a back image, a
 * background image, a remark text, a GradientRelativeLayout title and an included layout exposed
 * as a nested ListKrediturBinding. bind looks the six children up in a fixed order and stops at
 * the first one not found, throwing NullPointerException that names it. The include is found as a
 * plain View and wrapped by ListKrediturBinding.bind before the remaining lookups run. inflate
 * always hands its fresh root to bind, so both entry points apply the same checks.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class SetupKrediturBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final ImageView back;

  /**
   * Holds a binding rather than a View, so callers reach the included layout's children through
   * it.
   */
  @NonNull
  public final ListKrediturBinding include;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView remark;

  @NonNull
  public final GradientRelativeLayout title;

  private SetupKrediturBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton add,
      @NonNull ImageView back, @NonNull ListKrediturBinding include,
      @NonNull ImageView ivBackground, @NonNull TextView remark,
      @NonNull GradientRelativeLayout title) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.include = include;
    this.ivBackground = ivBackground;
    this.remark = remark;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupKrediturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupKrediturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind, and parent
    // only supplies layout parameters; a true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.setup_kreditur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupKrediturBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to look up, so after a break id names the missing view;
    // for example, if add and back exist but include does not, id is R.id.include.
    int id;
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, R.id.add);
      if (add == null) {
        break missingId;
      }
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        break missingId;
      }
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        break missingId;
      }
      // Any exception from ListKrediturBinding.bind propagates from here, before ivBackground,
      // remark or title are checked.
      ListKrediturBinding includeBinding = ListKrediturBinding.bind(include);
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }
      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, R.id.remark);
      if (remark == null) {
        break missingId;
      }
      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }
      return new SetupKrediturBinding((RelativeLayout) rootView, add, back, includeBinding,
          ivBackground, remark, title);
    }
    // The local named missingId is separate from the block label of the same name, because Java
    // keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

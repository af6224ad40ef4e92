/*
 * Binds the hexa_tv1 layout to three typed views, iv1, ll1 and tv1, under a LinearLayout root.
 * Both inflate overloads end in bind, which looks the ids up in that order and throws on the first
 * one missing. Unlike the other HexaTv bindings, ll1 here is a GradientRelativeLayout found among
 * the descendants, not the root itself.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class HexaTv1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final GradientRelativeLayout ll1;

  @NonNull
  public final TextView tv1;

  private HexaTv1Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv1, @NonNull GradientRelativeLayout ll1, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ll1 = ll1;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HexaTv1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HexaTv1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added to parent by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hexa_tv1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HexaTv1Binding bind(@NonNull View rootView) {
    // id trails the lookups, so if iv_1 is found but ll_1 is not, id is R.id.ll_1 when the
    // exception is built.
    int id = R.id.iv_1;
    ImageView iv1 = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_1);
    if (iv1 != null) {
      id = R.id.ll_1;
      // findChildViewById only searches below rootView, so ll_1 must sit on a child
      // GradientRelativeLayout. If that id were on the root, this lookup would return null and
      // bind would report ll_1 as missing.
      GradientRelativeLayout ll1 = (GradientRelativeLayout)ViewBindings.findChildViewById(rootView, R.id.ll_1);
      if (ll1 != null) {
        id = R.id.tv_1;
        TextView tv1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_1);
        if (tv1 != null) {
          return new HexaTv1Binding((LinearLayout)rootView, iv1, ll1, tv1);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

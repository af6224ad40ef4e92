/*
 * Binds the hexa_tv layout: the image view iv1 and the text view tv1 are looked up below the root,
 * and the root LinearLayout doubles as ll1. The two inflate overloads inflate without attaching,
 * optionally add the root to parent, and delegate to bind. Bind constructs the object only when
 * both lookups succeed, and otherwise throws naming the first missing id.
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

public final class HexaTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tv1;

  private HexaTvBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1, @NonNull LinearLayout ll1, @NonNull TextView tv1) {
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
  public static HexaTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HexaTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hexa_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HexaTvBinding bind(@NonNull View rootView) {
    int id = R.id.iv_1;
    ImageView iv1 = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_1);
    if (iv1 != null) {
      // The root layout itself is the ll1 view
      LinearLayout ll1 = (LinearLayout)rootView;
      // Because ll1 is the root itself, it adds no failure case; only iv_1 or tv_1 can ever be
      // reported as missing.
      id = R.id.tv_1;
      TextView tv1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_1);
      if (tv1 != null) {
        // ll1 and getRoot() return the same LinearLayout instance.
        return new HexaTvBinding((LinearLayout)rootView, iv1, ll1, tv1);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

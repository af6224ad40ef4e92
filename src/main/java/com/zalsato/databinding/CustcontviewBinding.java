/*
 * Binds a custcontview view tree with a LinearLayout root to three text views. bind looks each one
 * up in order and throws naming the first absent id. Otherwise it casts the root and builds the
 * binding, and both inflate overloads go through it.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class CustcontviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ccontName;

  @NonNull
  public final TextView ccontNo;

  @NonNull
  public final TextView ccontType;

  /**
   * All three views are TextViews passed positionally, so reordering the arguments in bind would
   * compile yet bind name, number and type fields to the wrong views.
   */
  private CustcontviewBinding(@NonNull LinearLayout rootView, @NonNull TextView ccontName,
      @NonNull TextView ccontNo, @NonNull TextView ccontType) {
    this.rootView = rootView;
    this.ccontName = ccontName;
    this.ccontNo = ccontNo;
    this.ccontType = ccontType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustcontviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustcontviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for the root's layout params; attaching happens in addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.custcontview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustcontviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.ccontName;
      TextView ccontName = ViewBindings.findChildViewById(rootView, id);
      if (ccontName == null) {
        break missingId;
      }

      // Checked only after ccontName was found, so when both are missing the message names
      // ccontName.
      id = R.id.ccontNo;
      TextView ccontNo = ViewBindings.findChildViewById(rootView, id);
      if (ccontNo == null) {
        break missingId;
      }

      id = R.id.ccontType;
      TextView ccontType = ViewBindings.findChildViewById(rootView, id);
      if (ccontType == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups succeed; any other root type throws
      // ClassCastException here.
      return new CustcontviewBinding((LinearLayout) rootView, ccontName, ccontNo, ccontType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

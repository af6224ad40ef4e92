/*
 * Inflates dialog_lock, a layout with a MaterialCardView root, and exposes two MaterialButtons, a
 * RelativeLayout, a CounterView and two TextViews as public final fields. inflate delegates to
 * bind, which looks each id up in turn and constructs the binding only when none is null.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * The private constructor leaves bind as the only way to build one.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.zalsato.counter.CounterView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogLockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton aktif;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final RelativeLayout counterLay;

  @NonNull
  public final CounterView counterLock;

  @NonNull
  public final TextView countertv;

  @NonNull
  public final TextView tv;

  private DialogLockBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton aktif,
      @NonNull MaterialButton batal, @NonNull RelativeLayout counterLay,
      @NonNull CounterView counterLock, @NonNull TextView countertv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.aktif = aktif;
    this.batal = batal;
    this.counterLay = counterLay;
    this.counterLock = counterLock;
    this.countertv = countertv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads parent only for LayoutParams and does not attach; addView below attaches
    // on request and throws on a null parent.
    View root = inflater.inflate(R.layout.dialog_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.aktif;
      MaterialButton aktif = ViewBindings.findChildViewById(rootView, id);
      if (aktif == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.counterLay;
      RelativeLayout counterLay = ViewBindings.findChildViewById(rootView, id);
      if (counterLay == null) {
        break missingId;
      }

      id = R.id.counter_lock;
      // findChildViewById is generic, so the assignment casts to CounterView; a view with this id
      // of another class fails with ClassCastException before the null check.
      CounterView counterLock = ViewBindings.findChildViewById(rootView, id);
      if (counterLock == null) {
        break missingId;
      }

      id = R.id.countertv;
      TextView countertv = ViewBindings.findChildViewById(rootView, id);
      if (countertv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Getting here means all six lookups returned views, so every @NonNull field is set.
      return new DialogLockBinding((MaterialCardView) rootView, aktif, batal, counterLay,
          counterLock, countertv, tv);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is not in the root's
    // resources, which would replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

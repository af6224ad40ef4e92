/*
 * Wraps the dialog_tabel layout, whose root is a MaterialCardView holding a close button, a text
 * view, a nested scroll view and three DataTable views. inflate builds the tree and passes it to
 * bind, which looks up close, dt, dt_bottom, dt_head, dt_ns and tabel_tv in that order. The
 * binding is built only when all six exist; otherwise bind throws with the first missing id's
 * resource name. The three tables share one type, so only their ids distinguish them.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import ir.androidexception.datatable.DataTable;

public final class DialogTabelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton close;

  /**
   * dt, dtBottom and dtHead are all DataTable; callers must pick the right field, as the compiler
   * cannot tell them apart.
   */
  @NonNull
  public final DataTable dt;

  @NonNull
  public final DataTable dtBottom;

  @NonNull
  public final DataTable dtHead;

  /**
   * Exposed as its own field, so callers can reach the scroll container as well as the tables.
   */
  @NonNull
  public final NestedScrollView dtNs;

  @NonNull
  public final TextView tabelTv;

  private DialogTabelBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton close,
      @NonNull DataTable dt, @NonNull DataTable dtBottom, @NonNull DataTable dtHead,
      @NonNull NestedScrollView dtNs, @NonNull TextView tabelTv) {
    this.rootView = rootView;
    this.close = close;
    this.dt = dt;
    this.dtBottom = dtBottom;
    this.dtHead = dtHead;
    this.dtNs = dtNs;
    this.tabelTv = tabelTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params while attach stays false; the later addView makes
    // a non-null parent necessary whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTabelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Because the order is fixed, a layout missing both dt_head and tabel_tv reports dt_head, and
    // tabel_tv is never searched.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dt;
      DataTable dt = ViewBindings.findChildViewById(rootView, id);
      if (dt == null) {
        break missingId;
      }

      id = R.id.dt_bottom;
      DataTable dtBottom = ViewBindings.findChildViewById(rootView, id);
      if (dtBottom == null) {
        break missingId;
      }

      id = R.id.dt_head;
      DataTable dtHead = ViewBindings.findChildViewById(rootView, id);
      if (dtHead == null) {
        break missingId;
      }

      id = R.id.dt_ns;
      NestedScrollView dtNs = ViewBindings.findChildViewById(rootView, id);
      if (dtNs == null) {
        break missingId;
      }

      id = R.id.tabel_tv;
      TextView tabelTv = ViewBindings.findChildViewById(rootView, id);
      if (tabelTv == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast; another root type throws
      // ClassCastException.
      return new DialogTabelBinding((MaterialCardView) rootView, close, dt, dtBottom, dtHead, dtNs,
          tabelTv);
    }
    // id is left at the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

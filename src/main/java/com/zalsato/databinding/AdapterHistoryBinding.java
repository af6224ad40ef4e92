/*
 * Binds the adapter_history layout, whose root is a FrameLayout, to ten public view fields. bind
 * takes histLay straight from the root and finds the other nine children by id in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find. The inflate methods only
 * create the layout, add it to a parent if asked, and delegate to bind.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view under a second name, holding the same object as rootView.
   */
  @NonNull
  public final FrameLayout histLay;

  @NonNull
  public final ConstraintLayout historyCv;

  @NonNull
  public final LinearLayout hrgLay;

  @NonNull
  public final RelativeLayout tgllay;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSaldo;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTgl;

  @NonNull
  public final TextView txtTujuan;

  /**
   * The arguments follow the field order, and bind's final call must keep that order. Mixing up
   * two of the TextView arguments would still compile but bind the wrong views.
   */
  private AdapterHistoryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout histLay,
      @NonNull ConstraintLayout historyCv, @NonNull LinearLayout hrgLay,
      @NonNull RelativeLayout tgllay, @NonNull TextView txtHarga, @NonNull TextView txtName,
      @NonNull TextView txtSaldo, @NonNull TextView txtStatus, @NonNull TextView txtTgl,
      @NonNull TextView txtTujuan) {
    this.rootView = rootView;
    this.histLay = histLay;
    this.historyCv = historyCv;
    this.hrgLay = hrgLay;
    this.tgllay = tgllay;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
    this.txtSaldo = txtSaldo;
    this.txtStatus = txtStatus;
    this.txtTgl = txtTgl;
    this.txtTujuan = txtTujuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not turned into LayoutParams,
   * and the caller must attach the view.
   */
  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.adapter_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, while id is still unassigned. If the root is not a
      // FrameLayout, this throws ClassCastException, which skips both the rest of the block and
      // the message code below.
      FrameLayout histLay = (FrameLayout) rootView;

      // findChildViewById searches beneath the root, and the result is cast to ConstraintLayout on
      // assignment.
      id = R.id.history_cv;
      ConstraintLayout historyCv = ViewBindings.findChildViewById(rootView, id);
      if (historyCv == null) {
        break missingId;
      }

      id = R.id.hrgLay;
      LinearLayout hrgLay = ViewBindings.findChildViewById(rootView, id);
      if (hrgLay == null) {
        break missingId;
      }

      id = R.id.tgllay;
      RelativeLayout tgllay = ViewBindings.findChildViewById(rootView, id);
      if (tgllay == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      id = R.id.txtTujuan;
      TextView txtTujuan = ViewBindings.findChildViewById(rootView, id);
      if (txtTujuan == null) {
        break missingId;
      }

      return new AdapterHistoryBinding((FrameLayout) rootView, histLay, historyCv, hrgLay, tgllay,
          txtHarga, txtName, txtSaldo, txtStatus, txtTgl, txtTujuan);
    }
    // For example, a layout without txtSaldo stops after five successful lookups, and the message
    // ends in com.zalsato:id/txtSaldo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

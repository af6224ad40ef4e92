/*
 * Binds the dialog_cek_kirim layout, keeping its RelativeLayout root and seven child views in
 * final fields. The children are two MaterialButtons, a RecyclerView, two TextViews, a
 * NestedScrollView and a MaterialCardView. bind resolves every child by ID before the private
 * constructor runs, so an instance is never partly filled. Callers either inflate the layout
 * through this class or pass an existing root to bind.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogCekKirimBinding implements ViewBinding {
  /**
   * The view returned by getRoot; bind narrows it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final RecyclerView cekRv;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final NestedScrollView report;

  @NonNull
  public final MaterialCardView saldoCv;

  @NonNull
  public final TextView tujuan;

  private DialogCekKirimBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton batal,
      @NonNull RecyclerView cekRv, @NonNull TextView info, @NonNull MaterialButton kirim,
      @NonNull NestedScrollView report, @NonNull MaterialCardView saldoCv,
      @NonNull TextView tujuan) {
    this.rootView = rootView;
    this.batal = batal;
    this.cekRv = cekRv;
    this.info = info;
    this.kirim = kirim;
    this.report = report;
    this.saldoCv = saldoCv;
    this.tujuan = tujuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCekKirimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCekKirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the parent here only shapes layout parameters.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cek_kirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCekKirimBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so the first failed search leaves id naming
    // that view. If batal, cek_rv and info resolve but kirim does not, the exception reports
    // kirim, and report, saldo_cv and tujuan are never looked up. Changing the order changes which
    // ID is reported when several are missing.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.cek_rv;
      RecyclerView cekRv = ViewBindings.findChildViewById(rootView, id);
      if (cekRv == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.report;
      NestedScrollView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.saldo_cv;
      MaterialCardView saldoCv = ViewBindings.findChildViewById(rootView, id);
      if (saldoCv == null) {
        break missingId;
      }

      id = R.id.tujuan;
      TextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; other root types throw
      // ClassCastException here.
      return new DialogCekKirimBinding((RelativeLayout) rootView, batal, cekRv, info, kirim, report,
          saldoCv, tujuan);
    }
    // Reached only through a break. The resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated info_tanggal_struk layout in an object with typed references to its root
 * LinearLayout, one nested LinearLayout and 12 TextViews. Both inflate overloads end in bind,
 * which resolves 13 ids in a fixed order. It throws on the first id it cannot find, so any
 * instance returned has every field set.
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

/**
 * Binds R.layout.info_tanggal_struk. Every view is required; bind throws when one is missing.
 */
public final class InfoTanggalStrukBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot, and the container every lookup in bind searches.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Names are the ids with underscores removed and the next letter capitalised, so jamTt comes
   * from R.id.jam_tt and jamLl from R.id.jam_ll.
   */
  @NonNull
  public final TextView jam;

  @NonNull
  public final LinearLayout jamLl;

  @NonNull
  public final TextView jamTt;

  @NonNull
  public final TextView jamTv;

  @NonNull
  public final TextView refid;

  @NonNull
  public final TextView refidTt;

  @NonNull
  public final TextView refidTv;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTt;

  @NonNull
  public final TextView tanggalTv;

  @NonNull
  public final TextView trxid;

  @NonNull
  public final TextView trxidTt;

  @NonNull
  public final TextView trxidTv;

  /**
   * Reached only from bind, with arguments in the same order as the parameters here. Two swapped
   * TextView arguments would still compile.
   */
  private InfoTanggalStrukBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jam,
      @NonNull LinearLayout jamLl,
      @NonNull TextView jamTt,
      @NonNull TextView jamTv,
      @NonNull TextView refid,
      @NonNull TextView refidTt,
      @NonNull TextView refidTv,
      @NonNull TextView tanggal,
      @NonNull TextView tanggalTt,
      @NonNull TextView tanggalTv,
      @NonNull TextView trxid,
      @NonNull TextView trxidTt,
      @NonNull TextView trxidTv) {
    this.rootView = rootView;
    this.jam = jam;
    this.jamLl = jamLl;
    this.jamTt = jamTt;
    this.jamTv = jamTv;
    this.refid = refid;
    this.refidTt = refidTt;
    this.refidTv = refidTv;
    this.tanggal = tanggal;
    this.tanggalTt = tanggalTt;
    this.tanggalTv = tanggalTv;
    this.trxid = trxid;
    this.trxidTt = trxidTt;
    this.trxidTv = trxidTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element give no LayoutParams, and the
   * caller must attach the root.
   */
  @NonNull
  public static InfoTanggalStrukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTanggalStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater build LayoutParams suited to parent
    // before the optional addView below.
    View root = inflater.inflate(R.layout.info_tanggal_struk, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, and the first absent id ends the search. For example, if both
   * jam_ll and refid were missing, only jam_ll would be reported.
   */
  @NonNull
  public static InfoTanggalStrukBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that failed.
    int id;
    missingId: {
      id = R.id.jam;
      // The assignment casts to TextView, so a view of another type under this id throws
      // ClassCastException. Null means no view with this id exists inside rootView.
      TextView jam = ViewBindings.findChildViewById(rootView, id);
      if (jam == null) {
        break missingId;
      }

      id = R.id.jam_ll;
      LinearLayout jamLl = ViewBindings.findChildViewById(rootView, id);
      if (jamLl == null) {
        break missingId;
      }

      id = R.id.jam_tt;
      TextView jamTt = ViewBindings.findChildViewById(rootView, id);
      if (jamTt == null) {
        break missingId;
      }

      id = R.id.jam_tv;
      TextView jamTv = ViewBindings.findChildViewById(rootView, id);
      if (jamTv == null) {
        break missingId;
      }

      id = R.id.refid;
      TextView refid = ViewBindings.findChildViewById(rootView, id);
      if (refid == null) {
        break missingId;
      }

      id = R.id.refid_tt;
      TextView refidTt = ViewBindings.findChildViewById(rootView, id);
      if (refidTt == null) {
        break missingId;
      }

      id = R.id.refid_tv;
      TextView refidTv = ViewBindings.findChildViewById(rootView, id);
      if (refidTv == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tt;
      TextView tanggalTt = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTt == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      id = R.id.trxid;
      TextView trxid = ViewBindings.findChildViewById(rootView, id);
      if (trxid == null) {
        break missingId;
      }

      id = R.id.trxid_tt;
      TextView trxidTt = ViewBindings.findChildViewById(rootView, id);
      if (trxidTt == null) {
        break missingId;
      }

      id = R.id.trxid_tv;
      TextView trxidTv = ViewBindings.findChildViewById(rootView, id);
      if (trxidTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and any other root throws
      // ClassCastException here.
      return new InfoTanggalStrukBinding((LinearLayout) rootView,
          jam,
          jamLl,
          jamTt,
          jamTv,
          refid,
          refidTt,
          refidTv,
          tanggal,
          tanggalTt,
          tanggalTv,
          trxid,
          trxidTt,
          trxidTv);
    }
    // Reached only by a break. It produces a name of the form package:id/entry, for example one
    // ending in id/trxid_tt if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the child views of the fragment_kios_riwayat layout to typed fields, including two
 * SwitchMultiButton widgets from the kingja switchbutton library and a MaterialCardView. inflate
 * with no parent calls the three-argument inflate. That method inflates the layout without
 * attaching it, adds the root to the parent if asked, and passes the root to bind. bind checks
 * each id in the order the fields are declared. It either returns an instance with every field set
 * or throws, naming the first view it could not find.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Only bind creates instances, so no field of an instance can be null.
 */
public final class FragmentKiosRiwayatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calender;

  @NonNull
  public final ConstraintLayout filterCl;

  @NonNull
  public final TextView filterHistory;

  @NonNull
  public final RecyclerView kiosRiwayatRv;

  /**
   * kiosRiwayatSp and kiosRiwayatSp2 have the same type but are separate views with distinct ids,
   * and bind fills each from its own lookup.
   */
  @NonNull
  public final SwitchMultiButton kiosRiwayatSp;

  @NonNull
  public final SwitchMultiButton kiosRiwayatSp2;

  @NonNull
  public final ImageView resetFilter;

  @NonNull
  public final RelativeLayout searchLay;

  @NonNull
  public final MaterialCardView topLay;

  private FragmentKiosRiwayatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView calender,
      @NonNull ConstraintLayout filterCl, @NonNull TextView filterHistory,
      @NonNull RecyclerView kiosRiwayatRv, @NonNull SwitchMultiButton kiosRiwayatSp,
      @NonNull SwitchMultiButton kiosRiwayatSp2, @NonNull ImageView resetFilter,
      @NonNull RelativeLayout searchLay, @NonNull MaterialCardView topLay) {
    this.rootView = rootView;
    this.calender = calender;
    this.filterCl = filterCl;
    this.filterHistory = filterHistory;
    this.kiosRiwayatRv = kiosRiwayatRv;
    this.kiosRiwayatSp = kiosRiwayatSp;
    this.kiosRiwayatSp2 = kiosRiwayatSp2;
    this.resetFilter = resetFilter;
    this.searchLay = searchLay;
    this.topLay = topLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached, and its own layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosRiwayatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept from the inflater so that it returns the layout root; with true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.fragment_kios_riwayat, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosRiwayatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // For example, if calender and filterCl are present but filter_history is not, the block
      // breaks with id equal to R.id.filter_history. The error then names that view even if later
      // views are also absent.
      id = R.id.calender;
      ImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.filterCl;
      ConstraintLayout filterCl = ViewBindings.findChildViewById(rootView, id);
      if (filterCl == null) {
        break missingId;
      }

      id = R.id.filter_history;
      TextView filterHistory = ViewBindings.findChildViewById(rootView, id);
      if (filterHistory == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_rv;
      RecyclerView kiosRiwayatRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatRv == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_sp;
      SwitchMultiButton kiosRiwayatSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatSp == null) {
        break missingId;
      }

      id = R.id.kios_riwayat_sp2;
      SwitchMultiButton kiosRiwayatSp2 = ViewBindings.findChildViewById(rootView, id);
      if (kiosRiwayatSp2 == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      ImageView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      // The lookup searches only the views under rootView, so a searchLay id used in another
      // layout does not affect this result.
      id = R.id.searchLay;
      RelativeLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.topLay;
      MaterialCardView topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout, or it throws
      // ClassCastException.
      return new FragmentKiosRiwayatBinding((RelativeLayout) rootView, calender, filterCl,
          filterHistory, kiosRiwayatRv, kiosRiwayatSp, kiosRiwayatSp2, resetFilter, searchLay,
          topLay);
    }
    // This line runs only after a break, so id is the resource id of the first lookup that failed.
    // getResourceName renders it as the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

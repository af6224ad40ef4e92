/*
 * Wraps an inflated info_token layout whose root is a LinearLayout and keeps direct references to
 * its four TextViews. Both inflate methods build the view tree and hand it to bind. bind looks up
 * each child by id in turn and stops at the first id it cannot resolve. Only when every lookup
 * succeeds does it call the private constructor, so any instance that exists has all fields set.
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
 * Binds R.layout.info_token. Every view is required; bind throws when one is missing.
 */
public final class InfoTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idpelToken;

  @NonNull
  public final TextView namaToken;

  @NonNull
  public final TextView noMeter;

  @NonNull
  public final TextView tarifToken;

  private InfoTokenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idpelToken,
      @NonNull TextView namaToken,
      @NonNull TextView noMeter,
      @NonNull TextView tarifToken) {
    this.rootView = rootView;
    this.idpelToken = idpelToken;
    this.namaToken = namaToken;
    this.noMeter = noMeter;
    this.tarifToken = tarifToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters and attaching
    // happens separately below. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.info_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTokenBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.idpel_token;
      TextView idpelToken = ViewBindings.findChildViewById(rootView, id);
      if (idpelToken == null) {
        break missingId;
      }

      id = R.id.nama_token;
      TextView namaToken = ViewBindings.findChildViewById(rootView, id);
      if (namaToken == null) {
        break missingId;
      }

      id = R.id.no_meter;
      TextView noMeter = ViewBindings.findChildViewById(rootView, id);
      if (noMeter == null) {
        break missingId;
      }

      id = R.id.tarif_token;
      TextView tarifToken = ViewBindings.findChildViewById(rootView, id);
      if (tarifToken == null) {
        break missingId;
      }

      return new InfoTokenBinding((LinearLayout) rootView,
          idpelToken,
          namaToken,
          noMeter,
          tarifToken);
    }
    // For example, if only nama_token is absent, id still holds R.id.nama_token here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

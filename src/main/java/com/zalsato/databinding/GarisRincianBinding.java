/*
 * Binds the garis_rincian layout, whose root LinearLayout must contain a single required TextView,
 * garisbyr. Both inflate overloads inflate the layout without attaching, optionally add the root
 * to parent, and then call bind, which throws if that view is absent.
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

public final class GarisRincianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView garisbyr;

  private GarisRincianBinding(@NonNull LinearLayout rootView, @NonNull TextView garisbyr) {
    this.rootView = rootView;
    this.garisbyr = garisbyr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static GarisRincianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarisRincianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.garis_rincian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarisRincianBinding bind(@NonNull View rootView) {
    // With only one lookup there is no chain. id is fixed before the search so that the failure
    // message can name garisbyr through getResourceName.
    int id = R.id.garisbyr;
    TextView garisbyr = (TextView)ViewBindings.findChildViewById(rootView, R.id.garisbyr);
    if (garisbyr == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout. Any other root type fails here with a ClassCastException,
    // even though garisbyr was found.
    return new GarisRincianBinding((LinearLayout)rootView, garisbyr);
  }
}

/*
 * Binds the adapter_list_retail layout, whose CardView root holds two required views. inflate
 * creates the tree and hands the root to bind, which fills both fields or throws naming the first
 * one not found.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterListRetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlNom;

  @NonNull
  public final TextView txtNom;

  /**
   * Private: bind is the only path to an instance, after both lookups succeed.
   */
  private AdapterListRetailBinding(@NonNull CardView rootView, @NonNull RelativeLayout rlNom,
      @NonNull TextView txtNom) {
    this.rootView = rootView;
    this.rlNom = rlNom;
    this.txtNom = txtNom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListRetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so parent only supplies layout parameters; when attachToParent is true,
    // the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_retail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListRetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.rl_nom;
      RelativeLayout rlNom = ViewBindings.findChildViewById(rootView, id);
      if (rlNom == null) {
        break missingId;
      }

      id = R.id.txtNom;
      TextView txtNom = ViewBindings.findChildViewById(rootView, id);
      if (txtNom == null) {
        break missingId;
      }

      // A root other than a CardView throws ClassCastException on this cast.
      return new AdapterListRetailBinding((CardView) rootView, rlNom, txtNom);
    }
    // For example, if rl_nom is found but txtNom is not, id is R.id.txtNom and the message carries
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

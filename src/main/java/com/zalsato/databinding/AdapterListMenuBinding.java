/*
 * Binds the adapter_list_menu layout, a RelativeLayout root, to a RoundImageView, a plain
 * ImageView, a TextView and the root itself as list. inflate produces the root and passes it to
 * bind. bind finds each child in order and throws NullPointerException naming the first missing
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import org.raphets.roundimageview.RoundImageView;

public final class AdapterListMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the org.raphets.roundimageview RoundImageView. A view with ID ikon of another class
   * fails the generic lookup in bind with ClassCastException.
   */
  @NonNull
  public final RoundImageView ikon;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final ImageView move;

  @NonNull
  public final TextView txtNama;

  private AdapterListMenuBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView ikon,
      @NonNull RelativeLayout list, @NonNull ImageView move, @NonNull TextView txtNama) {
    this.rootView = rootView;
    this.ikon = ikon;
    this.list = list;
    this.move = move;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps root as the RelativeLayout item. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ikon;
      RoundImageView ikon = ViewBindings.findChildViewById(rootView, id);
      if (ikon == null) {
        break missingId;
      }

      // Same object as rootView. The cast fails with ClassCastException if the root is another
      // type.
      RelativeLayout list = (RelativeLayout) rootView;

      id = R.id.move;
      ImageView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      return new AdapterListMenuBinding((RelativeLayout) rootView, ikon, list, move, txtNama);
    }
    // For example, if move is absent, ikon passes, the root cast needs no ID, and id holds
    // R.id.move here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the nav_header_main layout, whose root is a LinearLayout, to fields for two TextViews and
 * an ImageView. inflate builds the view tree and passes its root to bind. bind fetches the three
 * children by id one after another and constructs the holder only when all of them are present.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts the supplied view to LinearLayout only when
   * it constructs the holder, so a root of another type throws ClassCastException after the child
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alamatServer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView namaServer;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView alamatServer,
      @NonNull ImageView imageView, @NonNull TextView namaServer) {
    this.rootView = rootView;
    this.alamatServer = alamatServer;
    this.imageView = imageView;
    this.namaServer = namaServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The view is added by hand below, so the value passed
    // to bind is the inflated root, not parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If both alamat_server and
      // nama_server are absent, the message names alamat_server, because the walk stops there.
      id = R.id.alamat_server;
      TextView alamatServer = ViewBindings.findChildViewById(rootView, id);
      if (alamatServer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nama_server;
      TextView namaServer = ViewBindings.findChildViewById(rootView, id);
      if (namaServer == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((LinearLayout) rootView, alamatServer, imageView, namaServer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the thrown message
    // shows the layout's id name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates dialog_koneksi and binds its five TextViews and one MaterialButton into public final
 * fields. The inflate overloads go through bind, which resolves the six ids in the order they are
 * declared and constructs the binding only when all exist. The first absent id ends the search and
 * is reported in a NullPointerException. bind requires a FrameLayout root.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogKoneksiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cek;

  @NonNull
  public final TextView gogle;

  @NonNull
  public final TextView host;

  @NonNull
  public final TextView judul;

  @NonNull
  public final TextView konek;

  @NonNull
  public final MaterialButton tutup;

  private DialogKoneksiBinding(@NonNull FrameLayout rootView, @NonNull TextView cek,
      @NonNull TextView gogle, @NonNull TextView host, @NonNull TextView judul,
      @NonNull TextView konek, @NonNull MaterialButton tutup) {
    this.rootView = rootView;
    this.cek = cek;
    this.gogle = gogle;
    this.host = host;
    this.judul = judul;
    this.konek = konek;
    this.tutup = tutup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKoneksiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKoneksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root itself; addView is done here instead
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_koneksi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKoneksiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cek;
      // Lookups go through rootView's children and their subtrees, so an id carried by the root
      // alone would not count as found.
      TextView cek = ViewBindings.findChildViewById(rootView, id);
      if (cek == null) {
        break missingId;
      }

      id = R.id.gogle;
      TextView gogle = ViewBindings.findChildViewById(rootView, id);
      if (gogle == null) {
        break missingId;
      }

      id = R.id.host;
      TextView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.judul;
      TextView judul = ViewBindings.findChildViewById(rootView, id);
      if (judul == null) {
        break missingId;
      }

      id = R.id.konek;
      TextView konek = ViewBindings.findChildViewById(rootView, id);
      if (konek == null) {
        break missingId;
      }

      id = R.id.tutup;
      MaterialButton tutup = ViewBindings.findChildViewById(rootView, id);
      if (tutup == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with ClassCastException for a
      // root that is not a FrameLayout.
      return new DialogKoneksiBinding((FrameLayout) rootView, cek, gogle, host, judul, konek, tutup);
    }
    // Example: if judul is absent, id still holds R.id.judul and the message ends with "id/judul".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

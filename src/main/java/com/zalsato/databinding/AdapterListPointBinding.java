/*
 * Binds the adapter_list_point layout to typed view fields. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id and either returns a binding with
 * every field set or throws. No caller ever gets a partly filled binding. The root must be a
 * CardView, and it is exposed both through getRoot and through the list field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds only final references, so one binding stays tied to the single view tree that was passed
 * to bind.
 */
public final class AdapterListPointBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvHadiah;

  @NonNull
  public final ImageView imageHadiah;

  @NonNull
  public final RelativeLayout kreditur;

  /**
   * Same CardView instance as the root rather than a separate child; bind fills it by casting the
   * root instead of looking it up.
   */
  @NonNull
  public final CardView list;

  @NonNull
  public final TextView namaHadiah;

  @NonNull
  public final TextView poinHadiah;

  @NonNull
  public final MaterialButton tukar;

  /**
   * Private, so bind is the only way to get an instance, and by then each argument has been
   * checked for null.
   */
  private AdapterListPointBinding(@NonNull CardView rootView, @NonNull CardView cvHadiah,
      @NonNull ImageView imageHadiah, @NonNull RelativeLayout kreditur, @NonNull CardView list,
      @NonNull TextView namaHadiah, @NonNull TextView poinHadiah, @NonNull MaterialButton tukar) {
    this.rootView = rootView;
    this.cvHadiah = cvHadiah;
    this.imageHadiah = imageHadiah;
    this.kreditur = kreditur;
    this.list = list;
    this.namaHadiah = namaHadiah;
    this.poinHadiah = poinHadiah;
    this.tukar = tukar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container; use the
   * three-argument form when they matter.
   */
  @NonNull
  public static AdapterListPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_list_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cv_hadiah;
      CardView cvHadiah = ViewBindings.findChildViewById(rootView, id);
      if (cvHadiah == null) {
        break missingId;
      }

      id = R.id.image_hadiah;
      ImageView imageHadiah = ViewBindings.findChildViewById(rootView, id);
      if (imageHadiah == null) {
        break missingId;
      }

      id = R.id.kreditur;
      RelativeLayout kreditur = ViewBindings.findChildViewById(rootView, id);
      if (kreditur == null) {
        break missingId;
      }

      // A root that is not a CardView fails on this cast with a ClassCastException, not with the
      // missing-view message below.
      CardView list = (CardView) rootView;

      id = R.id.nama_hadiah;
      TextView namaHadiah = ViewBindings.findChildViewById(rootView, id);
      if (namaHadiah == null) {
        break missingId;
      }

      id = R.id.poin_hadiah;
      TextView poinHadiah = ViewBindings.findChildViewById(rootView, id);
      if (poinHadiah == null) {
        break missingId;
      }

      id = R.id.tukar;
      MaterialButton tukar = ViewBindings.findChildViewById(rootView, id);
      if (tukar == null) {
        break missingId;
      }

      return new AdapterListPointBinding((CardView) rootView, cvHadiah, imageHadiah, kreditur, list,
          namaHadiah, poinHadiah, tukar);
    }
    // Reached only through a break, with id holding the first lookup that came back null. For
    // example, a layout without image_hadiah passes the cv_hadiah check, stops at the second one,
    // and reports that id's resource name in the package:id/image_hadiah form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

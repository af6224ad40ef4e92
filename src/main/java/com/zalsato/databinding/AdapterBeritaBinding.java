/*
 * Binds the adapter_berita layout, which has a LinearLayout root, to typed fields for its text
 * views, a delete image and three rich link preview views. The inflate methods build the layout
 * and hand its root to bind. bind fills eight fields by looking up ids and one, historyReview, by
 * taking the root itself. A missing child stops bind with a NullPointerException naming the id,
 * and a root of another class fails its cast.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

public final class AdapterBeritaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beritaDel;

  @NonNull
  public final TextView beritaTgl;

  @NonNull
  public final TextView beritaTv;

  /**
   * This is the same object as rootView. bind never looks it up by id, so a missing-view error can
   * never name it.
   */
  @NonNull
  public final LinearLayout historyReview;

  @NonNull
  public final RelativeLayout infoText;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final RichLinkView linkView;

  @NonNull
  public final RichLinkViewFacebook linkViewFb;

  @NonNull
  public final RichLinkViewTelegram linkViewTele;

  /**
   * Called only from bind, after all eight lookups have returned views.
   */
  private AdapterBeritaBinding(@NonNull LinearLayout rootView, @NonNull ImageView beritaDel,
      @NonNull TextView beritaTgl, @NonNull TextView beritaTv,
      @NonNull LinearLayout historyReview, @NonNull RelativeLayout infoText,
      @NonNull ImageView linkImg, @NonNull RichLinkView linkView,
      @NonNull RichLinkViewFacebook linkViewFb, @NonNull RichLinkViewTelegram linkViewTele) {
    this.rootView = rootView;
    this.beritaDel = beritaDel;
    this.beritaTgl = beritaTgl;
    this.beritaTv = beritaTv;
    this.historyReview = historyReview;
    this.infoText = infoText;
    this.linkImg = linkImg;
    this.linkView = linkView;
    this.linkViewFb = linkViewFb;
    this.linkViewTele = linkViewTele;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBeritaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBeritaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root even when parent is given.
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.adapter_berita, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBeritaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first of the eight lookups to return null decides the message. For example, without
      // berita_del it reads Missing required view with ID: com.zalsato:id/berita_del.
      id = R.id.berita_del;
      ImageView beritaDel = ViewBindings.findChildViewById(rootView, id);
      if (beritaDel == null) {
        break missingId;
      }

      id = R.id.berita_tgl;
      TextView beritaTgl = ViewBindings.findChildViewById(rootView, id);
      if (beritaTgl == null) {
        break missingId;
      }

      id = R.id.berita_tv;
      TextView beritaTv = ViewBindings.findChildViewById(rootView, id);
      if (beritaTv == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException at this step. id is left unchanged because this step cannot break.
      LinearLayout historyReview = (LinearLayout) rootView;

      id = R.id.info_text;
      RelativeLayout infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.linkImg;
      ImageView linkImg = ViewBindings.findChildViewById(rootView, id);
      if (linkImg == null) {
        break missingId;
      }

      id = R.id.linkView;
      RichLinkView linkView = ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      id = R.id.linkViewFb;
      RichLinkViewFacebook linkViewFb = ViewBindings.findChildViewById(rootView, id);
      if (linkViewFb == null) {
        break missingId;
      }

      id = R.id.linkViewTele;
      RichLinkViewTelegram linkViewTele = ViewBindings.findChildViewById(rootView, id);
      if (linkViewTele == null) {
        break missingId;
      }

      // historyReview and rootView receive the same object here.
      return new AdapterBeritaBinding((LinearLayout) rootView, beritaDel, beritaTgl, beritaTv,
          historyReview, infoText, linkImg, linkView, linkViewFb, linkViewTele);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

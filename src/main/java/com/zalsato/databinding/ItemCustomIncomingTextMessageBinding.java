/*
 * Binds the views of the item_custom_incoming_text_message layout to typed final fields, so
 * callers reach the bubble, message text and time, the avatar, the online indicator and three rich
 * link views without repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * one it cannot find. When all are found it fills the fields through the private constructor, so a
 * binding can only come from bind with every view present; a missing child ends in a
 * NullPointerException that names that id.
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
import com.stfalcon.chatkit.utils.ShapeImageView;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

public final class ItemCustomIncomingTextMessageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to RelativeLayout,
   * so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final RichLinkView linkView;

  @NonNull
  public final RichLinkViewFacebook linkViewFb;

  @NonNull
  public final LinearLayout linkViewLay;

  @NonNull
  public final RichLinkViewTelegram linkViewTele;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ShapeImageView messageUserAvatar;

  @NonNull
  public final ImageView onlineIndicator;

  private ItemCustomIncomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubble, @NonNull RichLinkView linkView,
      @NonNull RichLinkViewFacebook linkViewFb, @NonNull LinearLayout linkViewLay,
      @NonNull RichLinkViewTelegram linkViewTele, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull ShapeImageView messageUserAvatar,
      @NonNull ImageView onlineIndicator) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.linkView = linkView;
    this.linkViewFb = linkViewFb;
    this.linkViewLay = linkViewLay;
    this.linkViewTele = linkViewTele;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.onlineIndicator = onlineIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated layout itself rather
    // than the parent; parent then only supplies layout params, and the view is attached by hand
    // below when asked.
    View root = inflater.inflate(R.layout.item_custom_incoming_text_message, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // view that was not found; e.g. with bubble found and linkView absent, id is R.id.linkView.
    missingId: {
      id = R.id.bubble;
      RelativeLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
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

      id = R.id.linkView_lay;
      LinearLayout linkViewLay = ViewBindings.findChildViewById(rootView, id);
      if (linkViewLay == null) {
        break missingId;
      }

      id = R.id.linkViewTele;
      RichLinkViewTelegram linkViewTele = ViewBindings.findChildViewById(rootView, id);
      if (linkViewTele == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.messageUserAvatar;
      ShapeImageView messageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatar == null) {
        break missingId;
      }

      id = R.id.onlineIndicator;
      ImageView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      return new ItemCustomIncomingTextMessageBinding((RelativeLayout) rootView, bubble, linkView,
          linkViewFb, linkViewLay, linkViewTele, messageText, messageTime, messageUserAvatar,
          onlineIndicator);
    }
    // getResourceName returns the name in package:type/entry form, e.g. ending in id/linkView,
    // which points the message at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_custom_outcoming_text_message layout: the bubble,
 * message text and time, a status image, and three rich link views with their container. The two
 * inflate methods create the view tree and pass its root to bind. bind fills every field through
 * the private constructor, so an instance exists only when all eight child views are present.
 * Lookups run in a fixed order, and the first absent id aborts binding with a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

public final class ItemCustomOutcomingTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The bubble here is a ConstraintLayout; findChildViewById is generic, so a view of another
   * class under this id fails with a ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ConstraintLayout bubble;

  @NonNull
  public final RichLinkView linkView;

  @NonNull
  public final RichLinkViewFacebook linkViewFb;

  @NonNull
  public final LinearLayout linkViewLay;

  @NonNull
  public final RichLinkViewTelegram linkViewTele;

  @NonNull
  public final ImageView messageStatus;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  private ItemCustomOutcomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bubble, @NonNull RichLinkView linkView,
      @NonNull RichLinkViewFacebook linkViewFb, @NonNull LinearLayout linkViewLay,
      @NonNull RichLinkViewTelegram linkViewTele, @NonNull ImageView messageStatus,
      @NonNull TextView messageText, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.linkView = linkView;
    this.linkViewFb = linkViewFb;
    this.linkViewLay = linkViewLay;
    this.linkViewTele = linkViewTele;
    this.messageStatus = messageStatus;
    this.messageText = messageText;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout itself and not the parent;
    // attaching afterwards keeps bind working on the right view.
    View root = inflater.inflate(R.layout.item_custom_outcoming_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingTextMessageBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out with id left at the missing view's id, so
    // only the first gap in this order is reported, even if several views are absent.
    missingId: {
      id = R.id.bubble;
      ConstraintLayout bubble = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.messageStatus;
      ImageView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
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

      // The cast of rootView to RelativeLayout is where a root of the wrong type is caught.
      return new ItemCustomOutcomingTextMessageBinding((RelativeLayout) rootView, bubble, linkView,
          linkViewFb, linkViewLay, linkViewTele, messageStatus, messageText, messageTime);
    }
    // Reached only through a break; turns the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

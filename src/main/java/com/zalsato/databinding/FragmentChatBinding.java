/*
 * Gives typed access to the views of the fragment_chat layout through the same inflate-then-bind
 * path. bind finds thirteen descendants by id, throws on the first absent one, and builds the
 * binding through the private constructor. The root is exposed twice, both through getRoot and as
 * the activityDownline field, so both refer to the same view.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

/**
 * Instances come only from bind or inflate, which guarantees every field below is non-null for the
 * binding's lifetime.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityDownline;

  @NonNull
  public final TextView badge;

  @NonNull
  public final MaterialCardView chat;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final RelativeLayout iv;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivNgobrol;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView namaagen;

  @NonNull
  public final MaterialCardView ngobrol;

  @NonNull
  public final TextView ngobrolTitle;

  @NonNull
  public final MaterialCardView service;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  /**
   * Stores references without checking them. The rootView and activityDownline arguments are the
   * same object whenever bind is the caller.
   */
  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDownline, @NonNull TextView badge,
      @NonNull MaterialCardView chat, @NonNull TextView chatTitle, @NonNull RelativeLayout iv,
      @NonNull ImageView ivChat, @NonNull ImageView ivNgobrol, @NonNull ImageButton menu,
      @NonNull TextView namaagen, @NonNull MaterialCardView ngobrol, @NonNull TextView ngobrolTitle,
      @NonNull MaterialCardView service, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2) {
    this.rootView = rootView;
    this.activityDownline = activityDownline;
    this.badge = badge;
    this.chat = chat;
    this.chatTitle = chatTitle;
    this.iv = iv;
    this.ivChat = ivChat;
    this.ivNgobrol = ivNgobrol;
    this.menu = menu;
    this.namaagen = namaagen;
    this.ngobrol = ngobrol;
    this.ngobrolTitle = ngobrolTitle;
    this.service = service;
    this.title = title;
    this.tittle2 = tittle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root holding all thirteen ids below it. Any absent id makes this
   * method throw instead of returning.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, unlike in the account binding. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, even if other ids are also
      // missing.
      RelativeLayout activityDownline = (RelativeLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that was not found.
      // The code after the block depends on this.
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chat;
      MaterialCardView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.iv;
      RelativeLayout iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_ngobrol;
      ImageView ivNgobrol = ViewBindings.findChildViewById(rootView, id);
      if (ivNgobrol == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.namaagen;
      TextView namaagen = ViewBindings.findChildViewById(rootView, id);
      if (namaagen == null) {
        break missingId;
      }

      id = R.id.ngobrol;
      MaterialCardView ngobrol = ViewBindings.findChildViewById(rootView, id);
      if (ngobrol == null) {
        break missingId;
      }

      id = R.id.ngobrolTitle;
      TextView ngobrolTitle = ViewBindings.findChildViewById(rootView, id);
      if (ngobrolTitle == null) {
        break missingId;
      }

      id = R.id.service;
      MaterialCardView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as activityDownline, so
      // the field and getRoot return the same view.
      return new FragmentChatBinding((RelativeLayout) rootView, activityDownline, badge, chat,
          chatTitle, iv, ivChat, ivNgobrol, menu, namaagen, ngobrol, ngobrolTitle, service, title,
          tittle2);
    }
    // The lookup order decides the message. For example, if both badge and menu are absent, only
    // badge is named, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

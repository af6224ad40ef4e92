/*
 * Binds the list_chat layout, a LinearLayout whose one required child is the cek_chat button, and
 * exposes that button as cekChat next to the root.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class ListChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cekChat;

  private ListChatBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cekChat) {
    this.rootView = rootView;
    this.cekChat = cekChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the LinearLayout that bind casts; attaching
    // is done here instead.
    View root = inflater.inflate(R.layout.list_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; when it is absent, id still holds R.id.cek_chat and the exception
      // message names it.
      id = R.id.cek_chat;
      MaterialButton cekChat = ViewBindings.findChildViewById(rootView, id);
      if (cekChat == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ListChatBinding((LinearLayout) rootView, cekChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

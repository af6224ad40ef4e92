/*
 * Binds the eight views of the activity_cs_live layout to typed final fields. inflate inflates the
 * layout and then calls bind on its root, or a caller can call bind on an existing root. bind
 * finds each view by id in order, and at the first one missing it throws a NullPointerException
 * naming that id; only when all eight are found does it build the instance. getRoot returns the
 * root view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityCsLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearAll;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton status;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final GradientRelativeLayout title;

  private ActivityCsLiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearAll,
      @NonNull MessageInput input, @NonNull ImageView ivBackground,
      @NonNull MessagesList messagesList, @NonNull TextView remark, @NonNull ImageButton status,
      @NonNull TextView statusTv, @NonNull GradientRelativeLayout title) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.input = input;
    this.ivBackground = ivBackground;
    this.messagesList = messagesList;
    this.remark = remark;
    this.status = status;
    this.statusTv = statusTv;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. If attachToParent is true, the root is added to
   * parent here, so parent must then be non-null or addView throws.
   */
  @NonNull
  public static ActivityCsLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cs_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the cast in the return. Each id is stored in id before
   * its lookup, so a break leaves the failing id there for the message below.
   */
  @NonNull
  public static ActivityCsLiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.clear_all;
      ImageButton clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.input;
      MessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.status;
      ImageButton status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned views, so the private constructor never
      // receives null.
      return new ActivityCsLiveBinding((RelativeLayout) rootView, clearAll, input, ivBackground,
          messagesList, remark, status, statusTv, title);
    }
    // Reached only through a break. getResourceName turns the failing id into a name like
    // package:id/status_tv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_chat layout to typed final fields so callers can reach them
 * without their own lookups. An instance comes either from inflate, which inflates the layout and
 * hands its root to bind, or from calling bind on a root view the caller already holds. bind looks
 * up nineteen child views by id, one after another, and stops at the first one that is missing by
 * throwing a NullPointerException naming that view's resource. Otherwise it passes every view,
 * with the root, to the private constructor. The instance holds no other state, and getRoot
 * returns the root it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it, and every other field is
   * a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final RecyclerView bot;

  @NonNull
  public final FloatingActionButton chatDown;

  @NonNull
  public final RelativeLayout chatLay;

  @NonNull
  public final ImageButton clearAll;

  @NonNull
  public final ImageButton clearLock;

  @NonNull
  public final LottieAnimationView closeSearch;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageButton search;

  @NonNull
  public final TextInputEditText searchChat;

  @NonNull
  public final RelativeLayout searchLay;

  @NonNull
  public final RecyclerView searchRv;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final GradientRelativeLayout title1;

  /**
   * Private, so bind is the only caller, and it reaches this constructor only after every lookup
   * has returned a non-null view; each field is therefore non-null for the life of the instance.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull RecyclerView bot, @NonNull FloatingActionButton chatDown,
      @NonNull RelativeLayout chatLay, @NonNull ImageButton clearAll,
      @NonNull ImageButton clearLock, @NonNull LottieAnimationView closeSearch,
      @NonNull ImageButton contact, @NonNull MessageInput input, @NonNull ImageView ivBackground,
      @NonNull MessagesList messagesList, @NonNull TextView remark, @NonNull ImageView reset,
      @NonNull ImageButton search, @NonNull TextInputEditText searchChat,
      @NonNull RelativeLayout searchLay, @NonNull RecyclerView searchRv,
      @NonNull GradientRelativeLayout title, @NonNull GradientRelativeLayout title1) {
    this.rootView = rootView;
    this.back = back;
    this.bot = bot;
    this.chatDown = chatDown;
    this.chatLay = chatLay;
    this.clearAll = clearAll;
    this.clearLock = clearLock;
    this.closeSearch = closeSearch;
    this.contact = contact;
    this.input = input;
    this.ivBackground = ivBackground;
    this.messagesList = messagesList;
    this.remark = remark;
    this.reset = reset;
    this.search = search;
    this.searchChat = searchChat;
    this.searchLay = searchLay;
    this.searchRv = searchRv;
    this.title = title;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root is left detached and gets no layout
   * params derived from a parent.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets LayoutInflater build the root's layout params from it even when
   * attachToParent is false. If attachToParent is true, parent must be non-null, because addView
   * is then called on it directly.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below, so the freshly
    // inflated layout root is what reaches bind.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the return throws ClassCastException. Each
   * lookup searches the root's descendants, not the root itself. The order of the lookups sets
   * which missing view gets reported when several are absent.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control
    // reaches the error code below only when some view is missing.
    missingId: {
      // id is set before each lookup, so at any break it still holds the id that failed. For
      // example, if bot is absent, id equals R.id.bot when the block exits.
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bot;
      RecyclerView bot = ViewBindings.findChildViewById(rootView, id);
      if (bot == null) {
        break missingId;
      }

      id = R.id.chat_down;
      FloatingActionButton chatDown = ViewBindings.findChildViewById(rootView, id);
      if (chatDown == null) {
        break missingId;
      }

      id = R.id.chat_lay;
      RelativeLayout chatLay = ViewBindings.findChildViewById(rootView, id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.clear_all;
      ImageButton clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.clear_lock;
      ImageButton clearLock = ViewBindings.findChildViewById(rootView, id);
      if (clearLock == null) {
        break missingId;
      }

      id = R.id.close_search;
      LottieAnimationView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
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

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_chat;
      TextInputEditText searchChat = ViewBindings.findChildViewById(rootView, id);
      if (searchChat == null) {
        break missingId;
      }

      id = R.id.search_lay;
      RelativeLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      GradientRelativeLayout title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is cast here, not checked
      // earlier, so a root of another type fails only after every child has been found.
      return new ActivityChatBinding((RelativeLayout) rootView, back, bot, chatDown, chatLay,
          clearAll, clearLock, closeSearch, contact, input, ivBackground, messagesList, remark,
          reset, search, searchChat, searchLay, searchRv, title, title1);
    }
    // getResourceName returns the name in package:type/entry form, with an entry such as
    // id/chat_down, so the message tells which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind or inflate; nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

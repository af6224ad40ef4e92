/*
 * Binds the activity_downline layout to typed fields, one of which is a nested binding for an
 * included layout. inflate builds the view tree and passes its root to bind. bind checks each
 * required view in turn, throws naming the first absent ID, and otherwise builds the binding in
 * one step. activityDownline is never looked up by ID: it is the root itself, so that field and
 * getRoot() return the same object.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityDownlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by searching for an ID.
   */
  @NonNull
  public final RelativeLayout activityDownline;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageButton daftarkan;

  /**
   * Holds a ListDownlineBinding rather than a View, so the included layout's children are reached
   * through that binding's fields.
   */
  @NonNull
  public final ListDownlineBinding include;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageButton listDownline;

  @NonNull
  public final TextView markup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView remark;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView transferSaldo;

  private ActivityDownlineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDownline, @NonNull LottieAnimationView back,
      @NonNull LinearLayout bottomSheet, @NonNull ImageButton daftarkan,
      @NonNull ListDownlineBinding include, @NonNull ImageView ivBackground,
      @NonNull ImageButton listDownline, @NonNull TextView markup,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView remark,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView transferSaldo) {
    this.rootView = rootView;
    this.activityDownline = activityDownline;
    this.back = back;
    this.bottomSheet = bottomSheet;
    this.daftarkan = daftarkan;
    this.include = include;
    this.ivBackground = ivBackground;
    this.listDownline = listDownline;
    this.markup = markup;
    this.refreshLayout = refreshLayout;
    this.remark = remark;
    this.title = title;
    this.tittle2 = tittle2;
    this.transferSaldo = transferSaldo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params during inflation. Attaching is left to
    // addView, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_downline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing-ID check is made.
      RelativeLayout activityDownline = (RelativeLayout) rootView;

      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.daftarkan;
      ImageButton daftarkan = ViewBindings.findChildViewById(rootView, id);
      if (daftarkan == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because only this ID's presence is checked here. The included
      // layout's own contents are handled by ListDownlineBinding.bind below.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only once include is known to be non-null. Any checks on the included layout's
      // children happen inside this call, before the remaining lookups run.
      ListDownlineBinding binding_include = ListDownlineBinding.bind(include);

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list_downline;
      ImageButton listDownline = ViewBindings.findChildViewById(rootView, id);
      if (listDownline == null) {
        break missingId;
      }

      id = R.id.markup;
      TextView markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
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

      id = R.id.transfer_saldo;
      TextView transferSaldo = ViewBindings.findChildViewById(rootView, id);
      if (transferSaldo == null) {
        break missingId;
      }

      // rootView is cast again and passed next to activityDownline, so both constructor arguments
      // are the same RelativeLayout.
      return new ActivityDownlineBinding((RelativeLayout) rootView, activityDownline, back,
          bottomSheet, daftarkan, binding_include, ivBackground, listDownline, markup, refreshLayout,
          remark, title, tittle2, transferSaldo);
    }
    // id still holds the ID whose lookup returned null, because each break follows its own
    // assignment. For example, a missing markup gives a message ending in id/markup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

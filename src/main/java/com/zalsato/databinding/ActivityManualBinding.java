/*
 * Binds the activity_manual layout, a RelativeLayout root holding a card with a TextInputEditText,
 * several ImageViews, a CoordinatorLayout, two TextViews, a RecyclerView and a gradient title
 * layout, to typed public fields. The two inflate overloads create the view tree and pass its root
 * to bind, and bind can also be called on a tree inflated elsewhere. Eleven child views are looked
 * up in a fixed order. The first one not found ends binding with a NullPointerException naming
 * that id, so every field of a built instance is non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final CardView inputCv;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView pasteText;

  @NonNull
  public final CoordinatorLayout printActivity;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final RecyclerView strukList;

  @NonNull
  public final GradientRelativeLayout title;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityManualBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView clearText, @NonNull CardView inputCv,
      @NonNull TextInputEditText inputText, @NonNull ImageView ivBackground,
      @NonNull ImageView pasteText, @NonNull CoordinatorLayout printActivity,
      @NonNull TextView remark, @NonNull TextView statusTv, @NonNull RecyclerView strukList,
      @NonNull GradientRelativeLayout title) {
    this.rootView = rootView;
    this.back = back;
    this.clearText = clearText;
    this.inputCv = inputCv;
    this.inputText = inputText;
    this.ivBackground = ivBackground;
    this.pasteText = pasteText;
    this.printActivity = printActivity;
    this.remark = remark;
    this.statusTv = statusTv;
    this.strukList = strukList;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached: parent, when given, only shapes the root's layout parameters, and addView
    // attaches the root afterwards only when asked. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps here with id set to the lookup that failed. For example, if back and
    // clearText exist but input_cv is absent, id equals R.id.input_cv when the block exits, and
    // the later lookups are never tried.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.input_cv;
      CardView inputCv = ViewBindings.findChildViewById(rootView, id);
      if (inputCv == null) {
        break missingId;
      }

      id = R.id.input_text;
      // findChildViewById is generic, so a view under input_text of another type fails with
      // ClassCastException at this assignment, not at the null check.
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.pasteText;
      ImageView pasteText = ViewBindings.findChildViewById(rootView, id);
      if (pasteText == null) {
        break missingId;
      }

      id = R.id.print_activity;
      CoordinatorLayout printActivity = ViewBindings.findChildViewById(rootView, id);
      if (printActivity == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.struk_list;
      RecyclerView strukList = ViewBindings.findChildViewById(rootView, id);
      if (strukList == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is handed a view that is not a
      // RelativeLayout, even if all children were found.
      return new ActivityManualBinding((RelativeLayout) rootView, back, clearText, inputCv,
          inputText, ivBackground, pasteText, printActivity, remark, statusTv, strukList, title);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root FrameLayout of the dialog_add layout and to seven views
 * inside it, so callers reach them without repeated ID lookups. Callers get an instance in one of
 * two ways: inflate builds the layout and passes its root to bind, or they call bind on a root
 * they already have. bind creates the object only after every child is found, so each public field
 * is non-null for as long as the instance exists.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText addSukses;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final CoordinatorLayout clAdd;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final ImageView pasteText;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextInputLayout tilAdd;

  private DialogAddBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText addSukses,
      @NonNull MaterialButton batal, @NonNull CoordinatorLayout clAdd, @NonNull ImageView clearText,
      @NonNull ImageView pasteText, @NonNull MaterialButton save,
      @NonNull TextInputLayout tilAdd) {
    this.rootView = rootView;
    this.addSukses = addSukses;
    this.batal = batal;
    this.clAdd = clAdd;
    this.clearText = clearText;
    this.pasteText = pasteText;
    this.save = save;
    this.tilAdd = tilAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only supplies layout parameters here
    // and attaching is left to attachToParent. When attachToParent is true, parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.dialog_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, and the first null result breaks out with id still
    // naming that view. For example, if add_sukses and batal are found but cl_add is not, the
    // exception below reports cl_add, and clearText, pasteText, save and til_add are never looked
    // up.
    missingId: {
      id = R.id.add_sukses;
      TextInputEditText addSukses = ViewBindings.findChildViewById(rootView, id);
      if (addSukses == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.cl_add;
      CoordinatorLayout clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.pasteText;
      ImageView pasteText = ViewBindings.findChildViewById(rootView, id);
      if (pasteText == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.til_add;
      TextInputLayout tilAdd = ViewBindings.findChildViewById(rootView, id);
      if (tilAdd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddBinding((FrameLayout) rootView, addSukses, batal, clAdd, clearText,
          pasteText, save, tilAdd);
    }
    // This line is reached only through a break. getResourceName expands the failing ID into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

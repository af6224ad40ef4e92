/*
 * Wraps the dialog_sneaker layout, a FrameLayout root containing a ConstraintLayout and, among its
 * views, an image and two text views. inflate builds the tree and hands it to bind, which finds
 * logo_sneaker, message, sneaker and title in that order. Only when all four exist does the
 * private constructor store them; otherwise bind throws naming the first missing id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class DialogSneakerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logoSneaker;

  @NonNull
  public final TextView message;

  /**
   * Exposes the inner ConstraintLayout itself, separate from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout sneaker;

  @NonNull
  public final TextView title;

  private DialogSneakerBinding(@NonNull FrameLayout rootView, @NonNull ImageView logoSneaker,
      @NonNull TextView message, @NonNull ConstraintLayout sneaker, @NonNull TextView title) {
    this.rootView = rootView;
    this.logoSneaker = logoSneaker;
    this.message = message;
    this.sneaker = sneaker;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSneakerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSneakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater shape layout params while attaching is left to the step
    // below; that step calls addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sneaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSneakerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // A failure stops at the first absent view; for example, if sneaker is missing, title is never
    // looked up and the message names sneaker.
    missingId: {
      id = R.id.logo_sneaker;
      ImageView logoSneaker = ViewBindings.findChildViewById(rootView, id);
      if (logoSneaker == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sneaker;
      ConstraintLayout sneaker = ViewBindings.findChildViewById(rootView, id);
      if (sneaker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after every
      // lookup succeeds.
      return new DialogSneakerBinding((FrameLayout) rootView, logoSneaker, message, sneaker, title);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates dialog_list_cs, whose root is a MaterialCardView, and binds a LottieAnimationView, a
 * RecyclerView and a TextView into public final fields. Both inflate overloads finish in bind,
 * which checks gif, listCs and title in that order and throws a NullPointerException naming the
 * first one not found.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogListCsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final RecyclerView listCs;

  @NonNull
  public final TextView title;

  private DialogListCsBinding(@NonNull MaterialCardView rootView,
      @NonNull LottieAnimationView gif, @NonNull RecyclerView listCs, @NonNull TextView title) {
    this.rootView = rootView;
    this.gif = gif;
    this.listCs = listCs;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListCsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.dialog_list_cs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListCsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.listCs;
      RecyclerView listCs = ViewBindings.findChildViewById(rootView, id);
      if (listCs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a MaterialCardView, the type getRoot returns.
      return new DialogListCsBinding((MaterialCardView) rootView, gif, listCs, title);
    }
    // With gif and listCs present but title missing, id holds R.id.title here and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_select_ikon layout, a LinearLayout root with one image and one text view.
 * inflate creates the tree and passes it to bind, which finds ikon1 and text1 and builds the
 * binding only when both exist. When either is absent, bind throws with that view's resource name
 * instead of returning a binding with a null field.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class DialogSelectIkonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ikon1;

  @NonNull
  public final TextView text1;

  private DialogSelectIkonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ikon1,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.ikon1 = ikon1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectIkonBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectIkonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root suitable layout params without attaching it;
    // attaching then needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_ikon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectIkonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // ikon1 is checked before text1, so it is the one named when both are missing.
    missingId: {
      id = R.id.ikon1;
      ImageView ikon1 = ViewBindings.findChildViewById(rootView, id);
      if (ikon1 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogSelectIkonBinding((LinearLayout) rootView, ikon1, text1);
    }
    // id is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_powerspinner layout: a RelativeLayout root holding an image and a text view.
 * inflate builds the tree, and bind looks up the two children by id and then stores the root a
 * second time as rl, so rl and getRoot refer to the same view.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class ItemPowerspinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageDefaoult;

  @NonNull
  public final AppCompatTextView itemDefaultText;

  @NonNull
  public final RelativeLayout rl;

  private ItemPowerspinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageDefaoult, @NonNull AppCompatTextView itemDefaultText,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.imageDefaoult = imageDefaoult;
    this.itemDefaultText = itemDefaultText;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPowerspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_powerspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerspinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so if both children are missing, the message names
      // image_defaoult.
      id = R.id.image_defaoult;
      ImageView imageDefaoult = ViewBindings.findChildViewById(rootView, id);
      if (imageDefaoult == null) {
        break missingId;
      }

      id = R.id.item_default_text;
      AppCompatTextView itemDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (itemDefaultText == null) {
        break missingId;
      }

      // rl is the root's own id, so it is taken by casting rootView instead of being searched for
      // among the children; a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new ItemPowerspinnerBinding((RelativeLayout) rootView, imageDefaoult, itemDefaultText,
          rl);
    }
    // Only reached by a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

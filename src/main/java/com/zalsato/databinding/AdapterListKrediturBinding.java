/*
 * Binds the adapter_list_kreditur layout, a CardView root, to two ImageViews, a RelativeLayout,
 * two TextViews and the root card itself as list. Both inflate overloads end in bind. bind
 * searches the root's children for each ID in order and builds the binding only if all five are
 * found; otherwise it throws NullPointerException with the first missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterListKrediturBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView head;

  @NonNull
  public final RelativeLayout kreditur;

  /**
   * Alias for rootView, assigned from the root in bind without a lookup.
   */
  @NonNull
  public final CardView list;

  @NonNull
  public final TextView txtAlamat;

  @NonNull
  public final TextView txtName;

  private AdapterListKrediturBinding(@NonNull CardView rootView, @NonNull ImageView btnRemove,
      @NonNull ImageView head, @NonNull RelativeLayout kreditur, @NonNull CardView list,
      @NonNull TextView txtAlamat, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.head = head;
    this.kreditur = kreditur;
    this.list = list;
    this.txtAlamat = txtAlamat;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListKrediturBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListKrediturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false and is honoured by the addView below, which
    // keeps root as the card. Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.adapter_list_kreditur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListKrediturBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.kreditur;
      RelativeLayout kreditur = ViewBindings.findChildViewById(rootView, id);
      if (kreditur == null) {
        break missingId;
      }

      // The root must be a CardView. Otherwise this cast throws ClassCastException before the
      // remaining lookups run.
      CardView list = (CardView) rootView;

      id = R.id.txtAlamat;
      TextView txtAlamat = ViewBindings.findChildViewById(rootView, id);
      if (txtAlamat == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new AdapterListKrediturBinding((CardView) rootView, btnRemove, head, kreditur, list,
          txtAlamat, txtName);
    }
    // For a layout missing kreditur, btnRemove and head are found first, and id is R.id.kreditur
    // when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

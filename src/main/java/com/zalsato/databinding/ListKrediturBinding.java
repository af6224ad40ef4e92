/*
 * Gives typed access to the views of the list_kreditur layout: a RecyclerView, an ImageView, a
 * TextInputEditText, a plain View and the ConstraintLayout root. inflate creates the layout and
 * delegates to bind, and bind can also be called on a root inflated elsewhere. bind resolves the
 * four children by id in a fixed order and either returns a filled holder or throws naming the
 * missing id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ListKrediturBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final RecyclerView listKreditur;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final View root;

  @NonNull
  public final TextInputEditText searchUtang;

  private ListKrediturBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout list,
      @NonNull RecyclerView listKreditur, @NonNull ImageView reset, @NonNull View root,
      @NonNull TextInputEditText searchUtang) {
    this.rootView = rootView;
    this.list = list;
    this.listKreditur = listKreditur;
    this.reset = reset;
    this.root = root;
    this.searchUtang = searchUtang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListKrediturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListKrediturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is added by hand below, so the value
    // passed to bind is the inflated root, not parent.
    View root = inflater.inflate(R.layout.list_kreditur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListKrediturBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // list is the root cast to ConstraintLayout, so it is the same object getRoot returns. A
      // root of another type throws ClassCastException before any child lookup.
      ConstraintLayout list = (ConstraintLayout) rootView;

      id = R.id.list_kreditur;
      // Each lookup's result is cast to its declared type on assignment. A view found under this
      // id but of another class fails with ClassCastException instead of the missing-view error.
      RecyclerView listKreditur = ViewBindings.findChildViewById(rootView, id);
      if (listKreditur == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.search_utang;
      TextInputEditText searchUtang = ViewBindings.findChildViewById(rootView, id);
      if (searchUtang == null) {
        break missingId;
      }

      return new ListKrediturBinding((ConstraintLayout) rootView, list, listKreditur, reset, root,
          searchUtang);
    }
    // Only the first missing view is reported. If reset and search_utang are both absent, the
    // break fires at reset while id still holds R.id.reset, so the message names reset alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_list_search layout to typed fields. inflate creates the tree and passes its
 * root to bind. bind looks up four required children by id and reuses the root itself as rlSearch.
 * It either returns a binding with every field set or throws naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterListSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView head;

  /**
   * Same RelativeLayout as the root, not a child; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView txtNama;

  @NonNull
  public final TextView txtPesan;

  @NonNull
  public final TextView txtTgl;

  /**
   * Private, so every instance comes from bind with each view already present.
   */
  private AdapterListSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView head,
      @NonNull RelativeLayout rlSearch, @NonNull TextView txtNama, @NonNull TextView txtPesan,
      @NonNull TextView txtTgl) {
    this.rootView = rootView;
    this.head = head;
    this.rlSearch = rlSearch;
    this.txtNama = txtNama;
    this.txtPesan = txtPesan;
    this.txtTgl = txtTgl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; attachToParent true
    // then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.adapter_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup. A non-RelativeLayout root throws
      // ClassCastException here, after only head has been checked.
      RelativeLayout rlSearch = (RelativeLayout) rootView;

      id = R.id.txtNama;
      TextView txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtPesan;
      TextView txtPesan = ViewBindings.findChildViewById(rootView, id);
      if (txtPesan == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      return new AdapterListSearchBinding((RelativeLayout) rootView, head, rlSearch, txtNama,
          txtPesan, txtTgl);
    }
    // For example, a layout without txtPesan passes head and txtNama, then breaks with id set to
    // R.id.txtPesan; txtTgl is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_kios_jenis layout: a RelativeLayout root holding a RecyclerView, an
 * ImageView, a TextInputEditText, a nested RelativeLayout and a TextView. inflate builds the tree,
 * bind looks up the five children by id in order, and the private constructor stores them in final
 * fields. The first id not found ends binding with a NullPointerException carrying that id's
 * resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentKiosJenisBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the inflated root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView kiosJenisRv;

  @NonNull
  public final ImageView resetJenis;

  @NonNull
  public final TextInputEditText searchJenis;

  /**
   * Found by id under the root, so it is a separate view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout searchLay;

  @NonNull
  public final TextView tambahJenis;

  private FragmentKiosJenisBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView kiosJenisRv, @NonNull ImageView resetJenis,
      @NonNull TextInputEditText searchJenis, @NonNull RelativeLayout searchLay,
      @NonNull TextView tambahJenis) {
    this.rootView = rootView;
    this.kiosJenisRv = kiosJenisRv;
    this.resetJenis = resetJenis;
    this.searchJenis = searchJenis;
    this.searchLay = searchLay;
    this.tambahJenis = tambahJenis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosJenisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosJenisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. The root is added to parent below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kios_jenis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosJenisBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view being sought, so the
    // code after the block can report it.
    missingId: {
      id = R.id.kios_jenis_rv;
      RecyclerView kiosJenisRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosJenisRv == null) {
        break missingId;
      }

      id = R.id.reset_jenis;
      ImageView resetJenis = ViewBindings.findChildViewById(rootView, id);
      if (resetJenis == null) {
        break missingId;
      }

      id = R.id.search_jenis;
      TextInputEditText searchJenis = ViewBindings.findChildViewById(rootView, id);
      if (searchJenis == null) {
        break missingId;
      }

      id = R.id.searchLay;
      RelativeLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.tambah_jenis;
      TextView tambahJenis = ViewBindings.findChildViewById(rootView, id);
      if (tambahJenis == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed.
      return new FragmentKiosJenisBinding((RelativeLayout) rootView, kiosJenisRv, resetJenis,
          searchJenis, searchLay, tambahJenis);
    }
    // getResourceName turns the integer id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

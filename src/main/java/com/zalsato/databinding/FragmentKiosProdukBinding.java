/*
 * Binds the child views of the fragment_kios_produk layout to typed public fields, so callers can
 * use them without their own id lookups. inflate(inflater) calls inflate(inflater, parent,
 * attach), which inflates the layout, adds the root to the parent if asked, and passes the root to
 * bind. Callers can also call bind directly on a view they inflated themselves. bind looks up each
 * id in turn, stops at the first one it cannot find, and otherwise builds the instance through the
 * private constructor. The object only holds view references and keeps no other state.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Only bind creates instances, and it checks every view first, so no public field of an instance
 * is null.
 */
public final class FragmentKiosProdukBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot. It is typed RelativeLayout because bind
   * casts the root it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView kiosProdukRl;

  @NonNull
  public final RecyclerView kiosProdukRv;

  /**
   * This field has the PowerSpinnerView type from the skydoves powerspinner library. The layout
   * must declare that class for kios_produk_sp, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PowerSpinnerView kiosProdukSp;

  @NonNull
  public final LinearLayout remarkHargaLay;

  @NonNull
  public final ImageView resetProduk;

  @NonNull
  public final ImageView scanProduk;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final RelativeLayout searchLay;

  @NonNull
  public final RelativeLayout searchLay2;

  @NonNull
  public final TextInputEditText searchProdukKios;

  @NonNull
  public final TextView tambahProduk;

  private FragmentKiosProdukBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView kiosProdukRl, @NonNull RecyclerView kiosProdukRv,
      @NonNull PowerSpinnerView kiosProdukSp, @NonNull LinearLayout remarkHargaLay,
      @NonNull ImageView resetProduk, @NonNull ImageView scanProduk,
      @NonNull ConstraintLayout searchCl, @NonNull RelativeLayout searchLay,
      @NonNull RelativeLayout searchLay2, @NonNull TextInputEditText searchProdukKios,
      @NonNull TextView tambahProduk) {
    this.rootView = rootView;
    this.kiosProdukRl = kiosProdukRl;
    this.kiosProdukRv = kiosProdukRv;
    this.kiosProdukSp = kiosProdukSp;
    this.remarkHargaLay = remarkHargaLay;
    this.resetProduk = resetProduk;
    this.scanProduk = scanProduk;
    this.searchCl = searchCl;
    this.searchLay = searchLay;
    this.searchLay2 = searchLay2;
    this.searchProdukKios = searchProdukKios;
    this.tambahProduk = tambahProduk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosProdukBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's own
    // layout_ attributes are not applied until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attach is always
    // false so that inflate returns the layout root itself, because with true it would return
    // parent. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_kios_produk, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown after the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentKiosProdukBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the error names the
      // earliest one. For example, if kios_produk_rl is found and kios_produk_rv is not, id still
      // holds R.id.kios_produk_rv at the break, and that name is reported.
      id = R.id.kios_produk_rl;
      // findChildViewById returns a generic type. If the view with this id is not a CardView, this
      // assignment throws ClassCastException instead of returning null.
      CardView kiosProdukRl = ViewBindings.findChildViewById(rootView, id);
      if (kiosProdukRl == null) {
        break missingId;
      }

      id = R.id.kios_produk_rv;
      RecyclerView kiosProdukRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosProdukRv == null) {
        break missingId;
      }

      id = R.id.kios_produk_sp;
      PowerSpinnerView kiosProdukSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosProdukSp == null) {
        break missingId;
      }

      id = R.id.remarkHargaLay;
      LinearLayout remarkHargaLay = ViewBindings.findChildViewById(rootView, id);
      if (remarkHargaLay == null) {
        break missingId;
      }

      id = R.id.reset_produk;
      ImageView resetProduk = ViewBindings.findChildViewById(rootView, id);
      if (resetProduk == null) {
        break missingId;
      }

      id = R.id.scan_produk;
      ImageView scanProduk = ViewBindings.findChildViewById(rootView, id);
      if (scanProduk == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.searchLay;
      RelativeLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.searchLay2;
      RelativeLayout searchLay2 = ViewBindings.findChildViewById(rootView, id);
      if (searchLay2 == null) {
        break missingId;
      }

      id = R.id.search_produk_kios;
      TextInputEditText searchProdukKios = ViewBindings.findChildViewById(rootView, id);
      if (searchProdukKios == null) {
        break missingId;
      }

      id = R.id.tambah_produk;
      TextView tambahProduk = ViewBindings.findChildViewById(rootView, id);
      if (tambahProduk == null) {
        break missingId;
      }

      // This line runs only when every check above has passed. The root given to bind must be a
      // RelativeLayout, or this cast throws ClassCastException instead of the missing-view error.
      return new FragmentKiosProdukBinding((RelativeLayout) rootView, kiosProdukRl, kiosProdukRv,
          kiosProdukSp, remarkHargaLay, resetProduk, scanProduk, searchCl, searchLay, searchLay2,
          searchProdukKios, tambahProduk);
    }
    // This line runs only after a break, so id holds the resource id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name, e.g.
    // "com.zalsato:id/kios_produk_rl", not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the fragment_kios_beli layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up fourteen child views by
 * id in a fixed order and passes them, with the root cast to RelativeLayout, to the private
 * constructor. Each reference is set once, so an instance describes exactly one inflated tree. The
 * first lookup that finds nothing stops binding with a NullPointerException naming that id.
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

import com.andremion.counterfab.CounterFab;
import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentKiosBeliBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts it to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind reaches the
   * constructor only after each lookup has returned a view.
   */
  @NonNull
  public final CounterFab keranjangBeli;

  @NonNull
  public final CardView keranjangCv;

  @NonNull
  public final RecyclerView kiosBeliRv;

  @NonNull
  public final PowerSpinnerView kiosBeliSp;

  @NonNull
  public final CardView kiosRl;

  @NonNull
  public final RelativeLayout lllll;

  @NonNull
  public final LinearLayout nilaiLay;

  @NonNull
  public final TextView qtyBeli;

  @NonNull
  public final ImageView resetBeli;

  @NonNull
  public final ImageView scanBeli;

  @NonNull
  public final TextInputEditText searchBeliKios;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final TextView totalBeli;

  @NonNull
  public final LinearLayout tvLay;

  /**
   * Private, so bind is the only way to get an instance. It just stores the references it is
   * given.
   */
  private FragmentKiosBeliBinding(@NonNull RelativeLayout rootView,
      @NonNull CounterFab keranjangBeli, @NonNull CardView keranjangCv,
      @NonNull RecyclerView kiosBeliRv, @NonNull PowerSpinnerView kiosBeliSp,
      @NonNull CardView kiosRl, @NonNull RelativeLayout lllll, @NonNull LinearLayout nilaiLay,
      @NonNull TextView qtyBeli, @NonNull ImageView resetBeli, @NonNull ImageView scanBeli,
      @NonNull TextInputEditText searchBeliKios, @NonNull ConstraintLayout searchCl,
      @NonNull TextView totalBeli, @NonNull LinearLayout tvLay) {
    this.rootView = rootView;
    this.keranjangBeli = keranjangBeli;
    this.keranjangCv = keranjangCv;
    this.kiosBeliRv = kiosBeliRv;
    this.kiosBeliSp = kiosBeliSp;
    this.kiosRl = kiosRl;
    this.lllll = lllll;
    this.nilaiLay = nilaiLay;
    this.qtyBeli = qtyBeli;
    this.resetBeli = resetBeli;
    this.scanBeli = scanBeli;
    this.searchBeliKios = searchBeliKios;
    this.searchCl = searchCl;
    this.totalBeli = totalBeli;
    this.tvLay = tvLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes get no container to resolve against and
   * the root is not attached anywhere.
   */
  @NonNull
  public static FragmentKiosBeliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater.inflate only so it can build layout params, always with
   * attach false. The root is then added by hand when attachToParent is true, which requires a
   * non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentKiosBeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kios_beli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup inside the labeled block first writes its id into the shared local id. A break
   * therefore leaves id holding exactly the view that was not found.
   */
  @NonNull
  public static FragmentKiosBeliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first failure. If kios_beli_rv and totalBeli were both absent, only
      // kios_beli_rv would be reported, since it is checked earlier.
      id = R.id.keranjang_beli;
      CounterFab keranjangBeli = ViewBindings.findChildViewById(rootView, id);
      if (keranjangBeli == null) {
        break missingId;
      }

      id = R.id.keranjang_cv;
      CardView keranjangCv = ViewBindings.findChildViewById(rootView, id);
      if (keranjangCv == null) {
        break missingId;
      }

      id = R.id.kios_beli_rv;
      RecyclerView kiosBeliRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosBeliRv == null) {
        break missingId;
      }

      id = R.id.kios_beli_sp;
      PowerSpinnerView kiosBeliSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosBeliSp == null) {
        break missingId;
      }

      id = R.id.kios_rl;
      CardView kiosRl = ViewBindings.findChildViewById(rootView, id);
      if (kiosRl == null) {
        break missingId;
      }

      id = R.id.lllll;
      RelativeLayout lllll = ViewBindings.findChildViewById(rootView, id);
      if (lllll == null) {
        break missingId;
      }

      id = R.id.nilaiLay;
      LinearLayout nilaiLay = ViewBindings.findChildViewById(rootView, id);
      if (nilaiLay == null) {
        break missingId;
      }

      id = R.id.qtyBeli;
      TextView qtyBeli = ViewBindings.findChildViewById(rootView, id);
      if (qtyBeli == null) {
        break missingId;
      }

      id = R.id.reset_beli;
      ImageView resetBeli = ViewBindings.findChildViewById(rootView, id);
      if (resetBeli == null) {
        break missingId;
      }

      id = R.id.scan_beli;
      ImageView scanBeli = ViewBindings.findChildViewById(rootView, id);
      if (scanBeli == null) {
        break missingId;
      }

      id = R.id.search_beli_kios;
      TextInputEditText searchBeliKios = ViewBindings.findChildViewById(rootView, id);
      if (searchBeliKios == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.totalBeli;
      TextView totalBeli = ViewBindings.findChildViewById(rootView, id);
      if (totalBeli == null) {
        break missingId;
      }

      id = R.id.tvLay;
      LinearLayout tvLay = ViewBindings.findChildViewById(rootView, id);
      if (tvLay == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new FragmentKiosBeliBinding((RelativeLayout) rootView, keranjangBeli, keranjangCv,
          kiosBeliRv, kiosBeliSp, kiosRl, lllll, nilaiLay, qtyBeli, resetBeli, scanBeli,
          searchBeliKios, searchCl, totalBeli, tvLay);
    }
    // Converts the integer id into its resource name, so the message names the missing view, for
    // example scan_beli, instead of printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

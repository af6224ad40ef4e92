/*
 * Binds the activity_kios_keranjang layout to typed fields so callers reach its buttons, list and
 * text views without repeated lookups. Both inflate overloads end in bind, and callers can also
 * pass an already inflated view to bind directly. bind looks up each required child by id, stops
 * at the first one it cannot find and throws, and otherwise hands every view to the private
 * constructor.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class ActivityKiosKeranjangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLinearLayout;

  @NonNull
  public final TextView cartTitle;

  @NonNull
  public final AppCompatButton cetakJual;

  @NonNull
  public final AppCompatButton hapusJual;

  @NonNull
  public final AppCompatButton kembali;

  @NonNull
  public final RecyclerView keranjangRv;

  @NonNull
  public final LinearLayout nilaiLay;

  @NonNull
  public final RelativeLayout paymentDetails;

  @NonNull
  public final TextView qtyJual;

  /**
   * Same object as the root, not a separate child: bind assigns the cast root here instead of
   * searching by id.
   */
  @NonNull
  public final RelativeLayout shoppingCartWindowLayout;

  @NonNull
  public final TextView totalJual;

  @NonNull
  public final LinearLayout tvLay;

  private ActivityKiosKeranjangBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLinearLayout, @NonNull TextView cartTitle,
      @NonNull AppCompatButton cetakJual, @NonNull AppCompatButton hapusJual,
      @NonNull AppCompatButton kembali, @NonNull RecyclerView keranjangRv,
      @NonNull LinearLayout nilaiLay, @NonNull RelativeLayout paymentDetails,
      @NonNull TextView qtyJual, @NonNull RelativeLayout shoppingCartWindowLayout,
      @NonNull TextView totalJual, @NonNull LinearLayout tvLay) {
    this.rootView = rootView;
    this.buttonLinearLayout = buttonLinearLayout;
    this.cartTitle = cartTitle;
    this.cetakJual = cetakJual;
    this.hapusJual = hapusJual;
    this.kembali = kembali;
    this.keranjangRv = keranjangRv;
    this.nilaiLay = nilaiLay;
    this.paymentDetails = paymentDetails;
    this.qtyJual = qtyJual;
    this.shoppingCartWindowLayout = shoppingCartWindowLayout;
    this.totalJual = totalJual;
    this.tvLay = tvLay;
  }

  /**
   * Returns the view bind received, cast to RelativeLayout, so callers can place the whole layout
   * at once.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityKiosKeranjangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKiosKeranjangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching with addView below lets the inflater use parent for layout
    // params while this method controls attachment. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_kios_keranjang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children below rootView in a fixed order, and id always holds the id being
   * checked. For example, if cartTitle is absent, buttonLinearLayout is found, the cartTitle check
   * breaks with id still set, cetakJual and later views are never searched, and the exception
   * names cartTitle. A view with the right id but a different class throws ClassCastException at
   * its assignment.
   */
  @NonNull
  public static ActivityKiosKeranjangBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLinearLayout;
      LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.cartTitle;
      TextView cartTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartTitle == null) {
        break missingId;
      }

      id = R.id.cetakJual;
      AppCompatButton cetakJual = ViewBindings.findChildViewById(rootView, id);
      if (cetakJual == null) {
        break missingId;
      }

      id = R.id.hapusJual;
      AppCompatButton hapusJual = ViewBindings.findChildViewById(rootView, id);
      if (hapusJual == null) {
        break missingId;
      }

      id = R.id.kembali;
      AppCompatButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.keranjang_rv;
      RecyclerView keranjangRv = ViewBindings.findChildViewById(rootView, id);
      if (keranjangRv == null) {
        break missingId;
      }

      id = R.id.nilaiLay;
      LinearLayout nilaiLay = ViewBindings.findChildViewById(rootView, id);
      if (nilaiLay == null) {
        break missingId;
      }

      id = R.id.paymentDetails;
      RelativeLayout paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.qtyJual;
      TextView qtyJual = ViewBindings.findChildViewById(rootView, id);
      if (qtyJual == null) {
        break missingId;
      }

      // Not looked up, so this step cannot break out. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout shoppingCartWindowLayout = (RelativeLayout) rootView;

      id = R.id.totalJual;
      TextView totalJual = ViewBindings.findChildViewById(rootView, id);
      if (totalJual == null) {
        break missingId;
      }

      id = R.id.tvLay;
      LinearLayout tvLay = ViewBindings.findChildViewById(rootView, id);
      if (tvLay == null) {
        break missingId;
      }

      return new ActivityKiosKeranjangBinding((RelativeLayout) rootView, buttonLinearLayout,
          cartTitle, cetakJual, hapusJual, kembali, keranjangRv, nilaiLay, paymentDetails, qtyJual,
          shoppingCartWindowLayout, totalJual, tvLay);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

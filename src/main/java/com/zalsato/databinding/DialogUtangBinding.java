/*
 * Maps the views of the dialog_utang layout onto typed fields, including a SwitchMultiButton and a
 * BissSpinner from outside libraries alongside Material and AppCompat widgets. The two inflate
 * overloads create the tree and pass it to bind. bind looks up fifteen child ids one after another
 * and either builds the binding or throws a NullPointerException naming the first id it could not
 * find. Nothing is cached between calls, so each inflate or bind yields a fresh binding tied to
 * that single tree.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.sydavex.BissSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * The private constructor is called only from bind, after each of the fifteen lookups has returned
 * a view, so no public field is ever null.
 */
public final class DialogUtangBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose FrameLayout return type depends on the cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final SwitchMultiButton bayarSwitch;

  @NonNull
  public final ImageView buatUtang;

  @NonNull
  public final TextView hargaBeli;

  @NonNull
  public final TextView hargaBeliTv;

  @NonNull
  public final AppCompatEditText hargaJual;

  @NonNull
  public final TextInputEditText ket;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final LinearLayout tilBeli;

  @NonNull
  public final TextInputLayout tilJual;

  @NonNull
  public final TextInputLayout tilKet;

  /**
   * Here tv is a RelativeLayout, unlike the TextView of the same id name in DialogTrxBinding,
   * because each binding types a field from its own layout.
   */
  @NonNull
  public final RelativeLayout tv;

  @NonNull
  public final BissSpinner utangSwitch;

  @NonNull
  public final RelativeLayout utangSwitchLay;

  /**
   * Copies the already checked references. Argument order must match the call at the end of bind,
   * because several parameters share a type (three TextViews, two TextInputLayouts, two
   * RelativeLayouts) and a swap would still compile.
   */
  private DialogUtangBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull SwitchMultiButton bayarSwitch, @NonNull ImageView buatUtang,
      @NonNull TextView hargaBeli, @NonNull TextView hargaBeliTv,
      @NonNull AppCompatEditText hargaJual, @NonNull TextInputEditText ket,
      @NonNull MaterialButton kirim, @NonNull TextView terbilang, @NonNull LinearLayout tilBeli,
      @NonNull TextInputLayout tilJual, @NonNull TextInputLayout tilKet, @NonNull RelativeLayout tv,
      @NonNull BissSpinner utangSwitch, @NonNull RelativeLayout utangSwitchLay) {
    this.rootView = rootView;
    this.batal = batal;
    this.bayarSwitch = bayarSwitch;
    this.buatUtang = buatUtang;
    this.hargaBeli = hargaBeli;
    this.hargaBeliTv = hargaBeliTv;
    this.hargaJual = hargaJual;
    this.ket = ket;
    this.kirim = kirim;
    this.terbilang = terbilang;
    this.tilBeli = tilBeli;
    this.tilJual = tilJual;
    this.tilKet = tilKet;
    this.tv = tv;
    this.utangSwitch = utangSwitch;
    this.utangSwitchLay = utangSwitchLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUtangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not parent, comes back for bind. parent
    // still supplies layout params, and addView then attaches the same root when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is assigned to a typed local, so a view whose class differs from the
   * declared one fails with ClassCastException rather than returning null. For example, this
   * happens if utang_switch is not a BissSpinner.
   */
  @NonNull
  public static DialogUtangBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. For example, if the first fourteen succeed and utang_switch_lay
    // is missing, id equals R.id.utang_switch_lay when control leaves the block, and that is the
    // name reported.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.bayar_switch;
      SwitchMultiButton bayarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bayarSwitch == null) {
        break missingId;
      }

      id = R.id.buat_utang;
      ImageView buatUtang = ViewBindings.findChildViewById(rootView, id);
      if (buatUtang == null) {
        break missingId;
      }

      id = R.id.harga_beli;
      TextView hargaBeli = ViewBindings.findChildViewById(rootView, id);
      if (hargaBeli == null) {
        break missingId;
      }

      id = R.id.harga_beli_tv;
      TextView hargaBeliTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaBeliTv == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      AppCompatEditText hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.ket;
      TextInputEditText ket = ViewBindings.findChildViewById(rootView, id);
      if (ket == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
        break missingId;
      }

      id = R.id.til_beli;
      LinearLayout tilBeli = ViewBindings.findChildViewById(rootView, id);
      if (tilBeli == null) {
        break missingId;
      }

      id = R.id.til_jual;
      TextInputLayout tilJual = ViewBindings.findChildViewById(rootView, id);
      if (tilJual == null) {
        break missingId;
      }

      id = R.id.til_ket;
      TextInputLayout tilKet = ViewBindings.findChildViewById(rootView, id);
      if (tilKet == null) {
        break missingId;
      }

      id = R.id.tv;
      RelativeLayout tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.utang_switch;
      BissSpinner utangSwitch = ViewBindings.findChildViewById(rootView, id);
      if (utangSwitch == null) {
        break missingId;
      }

      id = R.id.utang_switch_lay;
      RelativeLayout utangSwitchLay = ViewBindings.findChildViewById(rootView, id);
      if (utangSwitchLay == null) {
        break missingId;
      }

      // Reached only when none of the fifteen checks broke out; rootView must be a FrameLayout or
      // this cast throws.
      return new DialogUtangBinding((FrameLayout) rootView, batal, bayarSwitch, buatUtang, hargaBeli,
          hargaBeliTv, hargaJual, ket, kirim, terbilang, tilBeli, tilJual, tilKet, tv, utangSwitch,
          utangSwitchLay);
    }
    // Converts the int id to its package:type/entry resource name so the message identifies the
    // view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

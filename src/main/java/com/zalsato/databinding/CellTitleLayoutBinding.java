/*
 * Binds a cell_title_layout view tree, with a RelativeLayout at its root, into one object of final
 * view fields. bind looks up twenty-one child ids in a fixed order and stops at the first absent
 * one, throwing with its resource name. The laysaldo field is the root itself, cast rather than
 * looked up. Both inflate overloads end in bind, and the private constructor receives every view
 * positionally.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import org.raphets.roundimageview.RoundImageView;

public final class CellTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agen;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView agenIv1;

  @NonNull
  public final RoundImageView agenIv2;

  @NonNull
  public final RelativeLayout agenRl;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView cekIv;

  @NonNull
  public final RelativeLayout cekSld;

  @NonNull
  public final RelativeLayout cekSld2;

  @NonNull
  public final TextView gagal1Get;

  @NonNull
  public final TextView gagalGet;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView infoSaldo;

  /**
   * The same object as getRoot returns; bind assigns it by casting rootView, so it never goes
   * through a lookup or the missing check.
   */
  @NonNull
  public final RelativeLayout laysaldo;

  @NonNull
  public final ImageView notifIv;

  @NonNull
  public final TextView pending1Get;

  @NonNull
  public final TextView pendingGet;

  @NonNull
  public final TextView saldoTv;

  @NonNull
  public final TextView sukses1Get;

  @NonNull
  public final TextView suksesGet;

  @NonNull
  public final LinearLayout tengahSal;

  @NonNull
  public final RelativeLayout titttle;

  @NonNull
  public final RelativeLayout titttle1;

  @NonNull
  public final AppCompatImageView xmppNtf;

  /**
   * Takes twenty-three views positionally in field order; several share a type, so swapping, for
   * example, gagal1Get and gagalGet in the call would still compile but bind the wrong views.
   */
  private CellTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView agen,
      @NonNull com.airbnb.lottie.LottieAnimationView agenIv1, @NonNull RoundImageView agenIv2,
      @NonNull RelativeLayout agenRl, @NonNull TextView badge, @NonNull ImageView cekIv,
      @NonNull RelativeLayout cekSld, @NonNull RelativeLayout cekSld2,
      @NonNull TextView gagal1Get, @NonNull TextView gagalGet,
      @NonNull androidx.appcompat.widget.AppCompatTextView infoSaldo,
      @NonNull RelativeLayout laysaldo, @NonNull ImageView notifIv, @NonNull TextView pending1Get,
      @NonNull TextView pendingGet, @NonNull TextView saldoTv, @NonNull TextView sukses1Get,
      @NonNull TextView suksesGet, @NonNull LinearLayout tengahSal, @NonNull RelativeLayout titttle,
      @NonNull RelativeLayout titttle1, @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.agen = agen;
    this.agenIv1 = agenIv1;
    this.agenIv2 = agenIv2;
    this.agenRl = agenRl;
    this.badge = badge;
    this.cekIv = cekIv;
    this.cekSld = cekSld;
    this.cekSld2 = cekSld2;
    this.gagal1Get = gagal1Get;
    this.gagalGet = gagalGet;
    this.infoSaldo = infoSaldo;
    this.laysaldo = laysaldo;
    this.notifIv = notifIv;
    this.pending1Get = pending1Get;
    this.pendingGet = pendingGet;
    this.saldoTv = saldoTv;
    this.sukses1Get = sukses1Get;
    this.suksesGet = suksesGet;
    this.tengahSal = tengahSal;
    this.titttle = titttle;
    this.titttle1 = titttle1;
    this.xmppNtf = xmppNtf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root; addView attaches it and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTitleLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    // The first null ends the block, so with cek_sld2 and xmpp_ntf both absent only cek_sld2 is
    // reported and the thirteen lookups after it never run.
    missingId: {
      id = R.id.agen;
      TextView agen = ViewBindings.findChildViewById(rootView, id);
      if (agen == null) {
        break missingId;
      }

      id = R.id.agen_iv1;
      // findChildViewById is generic and its type comes from this assignment, so a view with this
      // id but another class throws ClassCastException here rather than the missing-view message.
      com.airbnb.lottie.LottieAnimationView agenIv1 = ViewBindings.findChildViewById(rootView, id);
      if (agenIv1 == null) {
        break missingId;
      }

      id = R.id.agen_iv2;
      RoundImageView agenIv2 = ViewBindings.findChildViewById(rootView, id);
      if (agenIv2 == null) {
        break missingId;
      }

      id = R.id.agen_rl;
      RelativeLayout agenRl = ViewBindings.findChildViewById(rootView, id);
      if (agenRl == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cek_iv;
      ImageView cekIv = ViewBindings.findChildViewById(rootView, id);
      if (cekIv == null) {
        break missingId;
      }

      id = R.id.cek_sld;
      RelativeLayout cekSld = ViewBindings.findChildViewById(rootView, id);
      if (cekSld == null) {
        break missingId;
      }

      id = R.id.cek_sld2;
      RelativeLayout cekSld2 = ViewBindings.findChildViewById(rootView, id);
      if (cekSld2 == null) {
        break missingId;
      }

      id = R.id.gagal1Get;
      TextView gagal1Get = ViewBindings.findChildViewById(rootView, id);
      if (gagal1Get == null) {
        break missingId;
      }

      id = R.id.gagalGet;
      TextView gagalGet = ViewBindings.findChildViewById(rootView, id);
      if (gagalGet == null) {
        break missingId;
      }

      id = R.id.info_saldo;
      androidx.appcompat.widget.AppCompatTextView infoSaldo = ViewBindings.findChildViewById(rootView, id);
      if (infoSaldo == null) {
        break missingId;
      }

      // Cast here, between info_saldo and notif_iv, so a root that is not a RelativeLayout throws
      // ClassCastException before any of the later ids are checked.
      RelativeLayout laysaldo = (RelativeLayout) rootView;

      id = R.id.notif_iv;
      ImageView notifIv = ViewBindings.findChildViewById(rootView, id);
      if (notifIv == null) {
        break missingId;
      }

      id = R.id.pending1Get;
      TextView pending1Get = ViewBindings.findChildViewById(rootView, id);
      if (pending1Get == null) {
        break missingId;
      }

      id = R.id.pendingGet;
      TextView pendingGet = ViewBindings.findChildViewById(rootView, id);
      if (pendingGet == null) {
        break missingId;
      }

      id = R.id.saldo_tv;
      TextView saldoTv = ViewBindings.findChildViewById(rootView, id);
      if (saldoTv == null) {
        break missingId;
      }

      id = R.id.sukses1Get;
      TextView sukses1Get = ViewBindings.findChildViewById(rootView, id);
      if (sukses1Get == null) {
        break missingId;
      }

      id = R.id.suksesGet;
      TextView suksesGet = ViewBindings.findChildViewById(rootView, id);
      if (suksesGet == null) {
        break missingId;
      }

      id = R.id.tengahSal;
      LinearLayout tengahSal = ViewBindings.findChildViewById(rootView, id);
      if (tengahSal == null) {
        break missingId;
      }

      id = R.id.titttle;
      RelativeLayout titttle = ViewBindings.findChildViewById(rootView, id);
      if (titttle == null) {
        break missingId;
      }

      id = R.id.titttle1;
      RelativeLayout titttle1 = ViewBindings.findChildViewById(rootView, id);
      if (titttle1 == null) {
        break missingId;
      }

      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; laysaldo and the first argument are the
      // same root object.
      return new CellTitleLayoutBinding((RelativeLayout) rootView, agen, agenIv1, agenIv2, agenRl,
          badge, cekIv, cekSld, cekSld2, gagal1Get, gagalGet, infoSaldo, laysaldo, notifIv,
          pending1Get, pendingGet, saldoTv, sukses1Get, suksesGet, tengahSal, titttle, titttle1,
          xmppNtf);
    }
    // Only a break reaches here, and id then holds the first missing view's id, which
    // getResourceName turns into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

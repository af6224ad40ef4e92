/*
 * Binds the info_tagihan layout to six views found below the root, plus the root LinearLayout
 * itself, which is also exposed as previewBpjs. The inflate overloads inflate without attaching,
 * optionally add the root to parent, and pass it to bind. Bind searches adm, denda, dendaLay,
 * selisih, tag and ttag in that order. It constructs the object only when all six are present, and
 * otherwise throws with the name of the first missing id.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class InfoTagihanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView denda;

  @NonNull
  public final LinearLayout dendaLay;

  @NonNull
  public final LinearLayout previewBpjs;

  @NonNull
  public final TextView selisih;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView ttag;

  private InfoTagihanBinding(@NonNull LinearLayout rootView, @NonNull TextView adm, @NonNull TextView denda, @NonNull LinearLayout dendaLay, @NonNull LinearLayout previewBpjs, @NonNull TextView selisih, @NonNull TextView tag, @NonNull TextView ttag) {
    this.rootView = rootView;
    this.adm = adm;
    this.denda = denda;
    this.dendaLay = dendaLay;
    this.previewBpjs = previewBpjs;
    this.selisih = selisih;
    this.tag = tag;
    this.ttag = ttag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static InfoTagihanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned. parent must be non-null
    // whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.info_tagihan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanBinding bind(@NonNull View rootView) {
    // id trails the lookups. previewBpjs never changes it, because it is taken from rootView
    // rather than searched for.
    int id = R.id.adm;
    TextView adm = (TextView)ViewBindings.findChildViewById(rootView, R.id.adm);
    if (adm != null) {
      id = R.id.denda;
      TextView denda = (TextView)ViewBindings.findChildViewById(rootView, R.id.denda);
      if (denda != null) {
        id = R.id.dendaLay;
        LinearLayout dendaLay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.dendaLay);
        if (dendaLay != null) {
          // The root layout itself is the previewBpjs view
          LinearLayout previewBpjs = (LinearLayout)rootView;
          // If adm, denda and dendaLay are found but selisih is not, id is R.id.selisih at the
          // throw below. The message then names selisih, even though previewBpjs was set in
          // between.
          id = R.id.selisih;
          TextView selisih = (TextView)ViewBindings.findChildViewById(rootView, R.id.selisih);
          if (selisih != null) {
            id = R.id.tag;
            TextView tag = (TextView)ViewBindings.findChildViewById(rootView, R.id.tag);
            if (tag != null) {
              id = R.id.ttag;
              TextView ttag = (TextView)ViewBindings.findChildViewById(rootView, R.id.ttag);
              if (ttag != null) {
                // Five of the arguments are TextViews, so their order here must match the
                // constructor's parameters. A swap would compile and silently assign the wrong
                // views to the fields.
                return new InfoTagihanBinding((LinearLayout)rootView, adm, denda, dendaLay, previewBpjs, selisih, tag, ttag);
              }
            }
          }
        }
      }
    }
    // getResourceName converts the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

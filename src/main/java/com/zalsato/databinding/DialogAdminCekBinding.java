/*
 * Binds the dialog_admin_cek layout, keeping its FrameLayout root and six child views, including a
 * PowerSpinnerView from the powerspinner library, in final fields. inflate creates the view tree
 * and bind resolves each child by ID. bind constructs the instance only when all six are found and
 * otherwise throws, so a binding never holds a null view.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class DialogAdminCekBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of the inflated tree; callers show or attach this view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final CardView layy;

  @NonNull
  public final MaterialCheckBox saveAdm;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final PowerSpinnerView spinAdm;

  @NonNull
  public final TextView tit;

  private DialogAdminCekBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull CardView layy, @NonNull MaterialCheckBox saveAdm, @NonNull MaterialButton simpan,
      @NonNull PowerSpinnerView spinAdm, @NonNull TextView tit) {
    this.rootView = rootView;
    this.batal = batal;
    this.layy = layy;
    this.saveAdm = saveAdm;
    this.simpan = simpan;
    this.spinAdm = spinAdm;
    this.tit = tit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminCekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminCekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the inflater never attaches. With
    // attachToParent true, parent must not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_admin_cek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminCekBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order batal, layy, saveAdm, simpan, spin_adm, tit, and id is updated
    // before each one. If batal and layy exist but saveAdm does not, the break leaves id equal to
    // R.id.saveAdm, so the error names that view and the later three are skipped.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.layy;
      CardView layy = ViewBindings.findChildViewById(rootView, id);
      if (layy == null) {
        break missingId;
      }

      id = R.id.saveAdm;
      MaterialCheckBox saveAdm = ViewBindings.findChildViewById(rootView, id);
      if (saveAdm == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.spin_adm;
      PowerSpinnerView spinAdm = ViewBindings.findChildViewById(rootView, id);
      if (spinAdm == null) {
        break missingId;
      }

      id = R.id.tit;
      TextView tit = ViewBindings.findChildViewById(rootView, id);
      if (tit == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a FrameLayout; a different root throws
      // ClassCastException.
      return new DialogAdminCekBinding((FrameLayout) rootView, batal, layy, saveAdm, simpan, spinAdm,
          tit);
    }
    // The missing ID is turned into its resource name so the NullPointerException says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

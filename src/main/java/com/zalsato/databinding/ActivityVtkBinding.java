/*
 * Holds typed references to the views of the activity_vtk layout, so callers reach them as fields
 * instead of repeating id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind can also take a view inflated elsewhere. bind looks up each required child by id in
 * declaration order and builds the instance through the private constructor. If any of the 25
 * child ids is absent, bind throws a NullPointerException naming the first missing id, so every
 * instance that is built has all fields non-null. Fields are final and set once, in the
 * constructor.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

/**
 * Implements ViewBinding so that generic code can get the layout root through getRoot. Instances
 * come only from bind, because the constructor is private.
 */
public final class ActivityVtkBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. bind casts the view it
   * receives to RelativeLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton beli;

  /**
   * Bound from the id bottom_sheet. Each field name is the camel-case form of its view id, for
   * example cv_tuj becomes cvTuj and harga_jual becomes hargaJual.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout cekLay;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvTuj;

  @NonNull
  public final FloatingActionButton gridChange;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageButton scan;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView tujCounter;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan2;

  @NonNull
  public final TextInputLayout tujuanLay;

  @NonNull
  public final TextInputLayout tujuanLay2;

  @NonNull
  public final TextView tvTujuan;

  /**
   * Looked up last in bind, so its absence is reported only when every earlier id was found.
   */
  @NonNull
  public final PowerSpinnerView vtkSwitch;

  /**
   * Only stores references and performs no checks of its own. It relies on bind having confirmed
   * that every argument is non-null before calling it.
   */
  private ActivityVtkBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton beli, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout cekLay, @NonNull ImageButton contact, @NonNull CardView cvTuj,
      @NonNull FloatingActionButton gridChange, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull AppCompatImageView icon,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout list, @NonNull LinearLayout ll,
      @NonNull RecyclerView produkRv, @NonNull TextView remark, @NonNull ImageButton scan,
      @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
      @NonNull TextView tujCounter, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull AppCompatAutoCompleteTextView tujuan2, @NonNull TextInputLayout tujuanLay,
      @NonNull TextInputLayout tujuanLay2, @NonNull TextView tvTujuan,
      @NonNull PowerSpinnerView vtkSwitch) {
    this.rootView = rootView;
    this.back = back;
    this.beli = beli;
    this.bottomSheet = bottomSheet;
    this.cekLay = cekLay;
    this.contact = contact;
    this.cvTuj = cvTuj;
    this.gridChange = gridChange;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.icon = icon;
    this.ivBackground = ivBackground;
    this.list = list;
    this.ll = ll;
    this.produkRv = produkRv;
    this.remark = remark;
    this.scan = scan;
    this.title = title;
    this.tittle2 = tittle2;
    this.tujCounter = tujCounter;
    this.tujuan = tujuan;
    this.tujuan2 = tujuan2;
    this.tujuanLay = tujuanLay;
    this.tujuanLay2 = tujuanLay2;
    this.tvTujuan = tvTujuan;
    this.vtkSwitch = vtkSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root receives no layout parameters
   * derived from a container.
   */
  @NonNull
  public static ActivityVtkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the layout root itself rather than the
    // parent, which is what bind needs. A given parent is still used to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_vtk, parent, false);
    // Attachment is done by hand after inflation. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all the required ids. It returns a new binding on
   * every call and caches nothing.
   */
  @NonNull
  public static ActivityVtkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the error path
    // with a single break, while id keeps the value from the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the view that was not
      // found. For example, a missing title leaves id equal to R.id.title.
      id = R.id.back;
      // findChildViewById searches below rootView and returns null when no view has this id. The
      // result is cast to the declared variable type, so a view with the right id but the wrong
      // class throws ClassCastException here instead of producing null.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beli;
      MaterialButton beli = ViewBindings.findChildViewById(rootView, id);
      if (beli == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cekLay;
      RelativeLayout cekLay = ViewBindings.findChildViewById(rootView, id);
      if (cekLay == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.cv_tuj;
      CardView cvTuj = ViewBindings.findChildViewById(rootView, id);
      if (cvTuj == null) {
        break missingId;
      }

      id = R.id.grid_change;
      FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
      if (gridChange == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      TextView hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.produk_rv;
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.tuj_counter;
      TextView tujCounter = ViewBindings.findChildViewById(rootView, id);
      if (tujCounter == null) {
        break missingId;
      }

      id = R.id.tujuan;
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan2;
      AppCompatAutoCompleteTextView tujuan2 = ViewBindings.findChildViewById(rootView, id);
      if (tujuan2 == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      id = R.id.tujuan_lay2;
      TextInputLayout tujuanLay2 = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay2 == null) {
        break missingId;
      }

      id = R.id.tv_tujuan;
      TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
      if (tvTujuan == null) {
        break missingId;
      }

      id = R.id.vtk_switch;
      PowerSpinnerView vtkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vtkSwitch == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded, so every argument passed is non-null.
      return new ActivityVtkBinding((RelativeLayout) rootView, back, beli, bottomSheet, cekLay,
          contact, cvTuj, gridChange, harga, hargaJual, icon, ivBackground, list, ll, produkRv,
          remark, scan, title, tittle2, tujCounter, tujuan, tujuan2, tujuanLay, tujuanLay2, tvTujuan,
          vtkSwitch);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so a missing vtk_switch yields a name ending in id/vtk_switch. Lookups after the first
    // failure are never attempted, so only that first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

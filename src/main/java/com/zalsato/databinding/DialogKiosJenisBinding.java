/*
 * Wraps the dialog_kios_jenis layout, whose root must be a MaterialCardView, in an object that
 * holds typed references to ten of its child views, so callers can reach them without repeated
 * lookups. The inflate methods build the view tree and pass it to bind; bind can also be called
 * directly on a tree the caller already has. bind looks up every required child by id in a fixed
 * order and constructs the object only when all of them are found; the first absent child aborts
 * with an exception that names it.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogKiosJenisBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to this type only after all ten child
   * lookups succeed, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final RelativeLayout iconLay;

  @NonNull
  public final TextView icontv;

  @NonNull
  public final ImageView jenisIconPick;

  @NonNull
  public final TextInputEditText kode;

  @NonNull
  public final TextInputEditText nama;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final TextInputLayout tilKode;

  @NonNull
  public final TextInputLayout tilNama;

  @NonNull
  public final TextView tv;

  /**
   * Private, so bind is the only constructor path, and every instance holds ten non-null children
   * taken from one view tree.
   */
  private DialogKiosJenisBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton batal,
      @NonNull RelativeLayout iconLay, @NonNull TextView icontv,
      @NonNull ImageView jenisIconPick, @NonNull TextInputEditText kode,
      @NonNull TextInputEditText nama, @NonNull MaterialButton simpan,
      @NonNull TextInputLayout tilKode, @NonNull TextInputLayout tilNama, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.iconLay = iconLay;
    this.icontv = icontv;
    this.jenisIconPick = jenisIconPick;
    this.kode = kode;
    this.nama = nama;
    this.simpan = simpan;
    this.tilKode = tilKode;
    this.tilNama = tilNama;
    this.tv = tv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKiosJenisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only while attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static DialogKiosJenisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters; the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_kios_jenis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosJenisBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id just tried, so the
    // code after the block reports the first missing view in lookup order.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.iconLay;
      RelativeLayout iconLay = ViewBindings.findChildViewById(rootView, id);
      if (iconLay == null) {
        break missingId;
      }

      id = R.id.icontv;
      TextView icontv = ViewBindings.findChildViewById(rootView, id);
      if (icontv == null) {
        break missingId;
      }

      id = R.id.jenisIconPick;
      ImageView jenisIconPick = ViewBindings.findChildViewById(rootView, id);
      if (jenisIconPick == null) {
        break missingId;
      }

      id = R.id.kode;
      TextInputEditText kode = ViewBindings.findChildViewById(rootView, id);
      if (kode == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.til_kode;
      TextInputLayout tilKode = ViewBindings.findChildViewById(rootView, id);
      if (tilKode == null) {
        break missingId;
      }

      id = R.id.til_nama;
      TextInputLayout tilNama = ViewBindings.findChildViewById(rootView, id);
      if (tilNama == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new DialogKiosJenisBinding((MaterialCardView) rootView, batal, iconLay, icontv,
          jenisIconPick, kode, nama, simpan, tilKode, tilNama, tv);
    }
    // Example: if jenisIconPick is absent, the first three lookups succeed and the fourth breaks
    // out with id set to R.id.jenisIconPick. getResourceName then gives that id's full
    // package:type/entry name, ending in id/jenisIconPick, and the message is built from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

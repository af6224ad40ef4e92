/*
 * Exposes the views of the adapter_kios_list_beli layout as final fields. bind resolves six
 * children by id, one of them a RoundImageView from a third-party library. Partway through the
 * sequence it also fills individialListItemForCartAdapter with the root itself. inflate creates a
 * new tree before binding it. Calling bind directly suits a view that already exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import org.raphets.roundimageview.RoundImageView;

public final class AdapterKiosListBeliBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout beliHargaLay;

  /**
   * findChildViewById is generic, so the RoundImageView type is checked only by the cast on
   * assignment. A plain ImageView under this id would fail there with ClassCastException, not with
   * the missing-view message.
   */
  @NonNull
  public final RoundImageView beliIcon;

  @NonNull
  public final TextView beliNama;

  @NonNull
  public final LinearLayout beliNamaLay;

  @NonNull
  public final TextView beliStock;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout individialListItemForCartAdapter;

  @NonNull
  public final TextView jenisNama;

  private AdapterKiosListBeliBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout beliHargaLay, @NonNull RoundImageView beliIcon,
      @NonNull TextView beliNama, @NonNull LinearLayout beliNamaLay, @NonNull TextView beliStock,
      @NonNull RelativeLayout individialListItemForCartAdapter, @NonNull TextView jenisNama) {
    this.rootView = rootView;
    this.beliHargaLay = beliHargaLay;
    this.beliIcon = beliIcon;
    this.beliNama = beliNama;
    this.beliNamaLay = beliNamaLay;
    this.beliStock = beliStock;
    this.individialListItemForCartAdapter = individialListItemForCartAdapter;
    this.jenisNama = jenisNama;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKiosListBeliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterKiosListBeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens only after inflation, so parent contributes layout params
    // but is not returned here.
    View root = inflater.inflate(R.layout.adapter_kios_list_beli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKiosListBeliBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.beliHargaLay;
      LinearLayout beliHargaLay = ViewBindings.findChildViewById(rootView, id);
      if (beliHargaLay == null) {
        break missingId;
      }

      id = R.id.beliIcon;
      RoundImageView beliIcon = ViewBindings.findChildViewById(rootView, id);
      if (beliIcon == null) {
        break missingId;
      }

      id = R.id.beliNama;
      TextView beliNama = ViewBindings.findChildViewById(rootView, id);
      if (beliNama == null) {
        break missingId;
      }

      id = R.id.beliNamaLay;
      LinearLayout beliNamaLay = ViewBindings.findChildViewById(rootView, id);
      if (beliNamaLay == null) {
        break missingId;
      }

      id = R.id.beliStock;
      TextView beliStock = ViewBindings.findChildViewById(rootView, id);
      if (beliStock == null) {
        break missingId;
      }

      // Set between the beliStock and jenisNama lookups. Its place in the order does not matter,
      // because it cannot fail as a lookup, only as a cast.
      RelativeLayout individialListItemForCartAdapter = (RelativeLayout) rootView;

      id = R.id.jenisNama;
      TextView jenisNama = ViewBindings.findChildViewById(rootView, id);
      if (jenisNama == null) {
        break missingId;
      }

      // Every argument here has passed its null check. If beliNama were absent, beliHargaLay and
      // beliIcon would be found, id would stop at R.id.beliNama, and this line would not run.
      return new AdapterKiosListBeliBinding((RelativeLayout) rootView, beliHargaLay, beliIcon,
          beliNama, beliNamaLay, beliStock, individialListItemForCartAdapter, jenisNama);
    }
    // The resource name is resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

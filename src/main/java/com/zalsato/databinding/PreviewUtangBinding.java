/*
 * Holds typed references to the views of the preview_utang layout, which contains a RecyclerView
 * and a ScrollView among many TextViews. Callers get a binding from one of the two inflate
 * methods, which both end in bind, or by calling bind on an already inflated view tree. bind looks
 * up thirty-one required children by resource id in a fixed order and passes them all to the
 * private constructor, after which the instance never changes. A single missing view stops the
 * lookups and raises a NullPointerException naming that view's id, so no partly filled binding is
 * ever returned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class PreviewUtangBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; all child views are public final
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final TextView alamatTv;

  @NonNull
  public final LinearLayout awal;

  @NonNull
  public final TextView awal1;

  @NonNull
  public final TextView awal2;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView periode;

  @NonNull
  public final LinearLayout periodeLay;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final LinearLayout previewLl;

  /**
   * Typed as ScrollView in this layout, unlike the LinearLayout field of the same name in
   * PreviewTvBinding, so code handling both previews cannot treat the two fields as one type.
   */
  @NonNull
  public final ScrollView previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTv;

  @NonNull
  public final TextView tcHarga;

  @NonNull
  public final TextView tcNama;

  @NonNull
  public final TextView totalBayar;

  @NonNull
  public final TextView totalBayarTv;

  @NonNull
  public final TextView totalTagihan;

  @NonNull
  public final TextView totalTagihanTv;

  @NonNull
  public final TextView totalUtang;

  @NonNull
  public final TextView totalUtangTv;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager, so callers must
   * supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView utangRv;

  /**
   * Called only from bind once every view has been found, so no field is ever null. Most
   * parameters are TextViews, so a reordering would still compile but silently bind fields to the
   * wrong views; the order must match the call in bind.
   */
  private PreviewUtangBinding(@NonNull RelativeLayout rootView, @NonNull TextView alamat,
      @NonNull TextView alamatTv, @NonNull LinearLayout awal, @NonNull TextView awal1,
      @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonPrint, @NonNull LinearLayout fbutton,
      @NonNull LinearLayout head, @NonNull ImageView logoInput, @NonNull TextView nama,
      @NonNull TextView namaTv, @NonNull TextView periode, @NonNull LinearLayout periodeLay,
      @NonNull TextView periodeTv, @NonNull LinearLayout previewLl,
      @NonNull ScrollView previewPrint, @NonNull MaterialButton shared, @NonNull TextView tanggal,
      @NonNull TextView tanggalTv, @NonNull TextView tcHarga, @NonNull TextView tcNama,
      @NonNull TextView totalBayar, @NonNull TextView totalBayarTv, @NonNull TextView totalTagihan,
      @NonNull TextView totalTagihanTv, @NonNull TextView totalUtang, @NonNull TextView totalUtangTv,
      @NonNull TextView txtPrinterStatus, @NonNull RecyclerView utangRv) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.alamatTv = alamatTv;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fbutton = fbutton;
    this.head = head;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTv = namaTv;
    this.periode = periode;
    this.periodeLay = periodeLay;
    this.periodeTv = periodeTv;
    this.previewLl = previewLl;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.tanggal = tanggal;
    this.tanggalTv = tanggalTv;
    this.tcHarga = tcHarga;
    this.tcNama = tcNama;
    this.totalBayar = totalBayar;
    this.totalBayarTv = totalBayarTv;
    this.totalTagihan = totalTagihan;
    this.totalTagihanTv = totalTagihanTv;
    this.totalUtang = totalUtang;
    this.totalUtangTv = totalUtangTv;
    this.txtPrinterStatus = txtPrinterStatus;
    this.utangRv = utangRv;
  }

  /**
   * Returns the RelativeLayout that bind was given, which is the view to display or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters in the XML root are not resolved against a
   * container, and the view is left detached.
   */
  @NonNull
  public static PreviewUtangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout parameters fitting that
   * parent; attach is always false there. When attachToParent is true the root is added afterwards
   * with addView, which requires parent to be non-null. The binding's root is the inflated view,
   * not the parent.
   */
  @NonNull
  public static PreviewUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of preview_utang, or the cast in the final
   * constructor call fails. Lookups search the views beneath rootView, not rootView itself. A view
   * with a matching id but a different class fails with ClassCastException at the typed
   * assignment.
   */
  @NonNull
  public static PreviewUtangBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported below by its resource name.
    int id;
    // id is reassigned before each lookup, so when a break happens it still identifies the view
    // that was not found. For example, if alamat and alamat_tv are present but awal is absent, id
    // equals R.id.awal at the break and the remaining lookups are skipped.
    missingId: {
      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.alamat_tv;
      TextView alamatTv = ViewBindings.findChildViewById(rootView, id);
      if (alamatTv == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, id);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, id);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periode_lay;
      LinearLayout periodeLay = ViewBindings.findChildViewById(rootView, id);
      if (periodeLay == null) {
        break missingId;
      }

      id = R.id.periode_tv;
      TextView periodeTv = ViewBindings.findChildViewById(rootView, id);
      if (periodeTv == null) {
        break missingId;
      }

      id = R.id.previewLl;
      LinearLayout previewLl = ViewBindings.findChildViewById(rootView, id);
      if (previewLl == null) {
        break missingId;
      }

      // Unlike most lookups here, this one is assigned to a ScrollView, so a view with this id of
      // any other class fails at this assignment.
      id = R.id.previewPrint;
      ScrollView previewPrint = ViewBindings.findChildViewById(rootView, id);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      id = R.id.tc_harga;
      TextView tcHarga = ViewBindings.findChildViewById(rootView, id);
      if (tcHarga == null) {
        break missingId;
      }

      id = R.id.tc_nama;
      TextView tcNama = ViewBindings.findChildViewById(rootView, id);
      if (tcNama == null) {
        break missingId;
      }

      id = R.id.total_bayar;
      TextView totalBayar = ViewBindings.findChildViewById(rootView, id);
      if (totalBayar == null) {
        break missingId;
      }

      id = R.id.total_bayar_tv;
      TextView totalBayarTv = ViewBindings.findChildViewById(rootView, id);
      if (totalBayarTv == null) {
        break missingId;
      }

      id = R.id.total_tagihan;
      TextView totalTagihan = ViewBindings.findChildViewById(rootView, id);
      if (totalTagihan == null) {
        break missingId;
      }

      id = R.id.total_tagihan_tv;
      TextView totalTagihanTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTagihanTv == null) {
        break missingId;
      }

      id = R.id.total_utang;
      TextView totalUtang = ViewBindings.findChildViewById(rootView, id);
      if (totalUtang == null) {
        break missingId;
      }

      id = R.id.total_utang_tv;
      TextView totalUtangTv = ViewBindings.findChildViewById(rootView, id);
      if (totalUtangTv == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Last lookup before construction; if only utang_rv is missing, every earlier view is found
      // and then discarded, and the error names utang_rv.
      id = R.id.utang_rv;
      RecyclerView utangRv = ViewBindings.findChildViewById(rootView, id);
      if (utangRv == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed. Arguments follow the constructor's
      // parameter order, with rootView cast to RelativeLayout.
      return new PreviewUtangBinding((RelativeLayout) rootView, alamat, alamatTv, awal, awal1,
          awal2, buttonConnect, buttonPrint, fbutton, head, logoInput, nama, namaTv, periode,
          periodeLay, periodeTv, previewLl, previewPrint, shared, tanggal, tanggalTv, tcHarga,
          tcNama, totalBayar, totalBayarTv, totalTagihan, totalTagihanTv, totalUtang, totalUtangTv,
          txtPrinterStatus, utangRv);
    }
    // Converts the numeric id left over from the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers can use every field of a returned binding
    // without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

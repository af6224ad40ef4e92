/*
 * Gives typed references to the views of the preview_kios layout, among them a RecyclerView at
 * R.id.kios_rv and four RelativeLayout rows. Callers obtain an instance from one of the inflate
 * methods, which inflate R.layout.preview_kios and hand the root to bind, or they call bind with a
 * root they inflated themselves. bind resolves each required view by id in field order and calls
 * the private constructor only after every lookup succeeds, so no field of a returned instance is
 * null. Every field is a direct view, so bind rejects a layout only when a view is absent, a view
 * has the wrong class, or the root is not a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so the
 * references cannot change after binding.
 */
public final class PreviewKiosBinding implements ViewBinding {
  /**
   * Holds the object passed to bind after its cast to RelativeLayout, and getRoot returns this
   * same reference each time.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout akhir;

  @NonNull
  public final TextView akhir1;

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
  public final TextView bayarKios;

  @NonNull
  public final TextView bayarKiosTv;

  /**
   * One of the four RelativeLayout fields, with kembaliRl, totalBr and totalRl; each must be a
   * RelativeLayout or subclass in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout bayarRl;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  /**
   * Field names follow the layout ids with underscores dropped and the next letter raised, so
   * fab_bayar becomes fabBayar, while ids already in camel case, such as txtPrinterStatus, keep
   * their form.
   */
  @NonNull
  public final FloatingActionButton fabBayar;

  @NonNull
  public final LinearLayout fbutton;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView jam;

  @NonNull
  public final TextView kembaliKios;

  @NonNull
  public final TextView kembaliKiosTv;

  @NonNull
  public final RelativeLayout kembaliRl;

  /**
   * Only the RecyclerView itself is resolved here; its adapter and layout manager are left unset,
   * and the caller supplies them before it shows items.
   */
  @NonNull
  public final RecyclerView kiosRv;

  @NonNull
  public final ImageView logoInput;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView order;

  @NonNull
  public final LinearLayout orderLay;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final LinearLayout previewPrint;

  @NonNull
  public final MaterialButton shared;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tcHarga;

  @NonNull
  public final TextView tcNama;

  @NonNull
  public final RelativeLayout totalBr;

  @NonNull
  public final TextView totalKios;

  @NonNull
  public final TextView totalKiosTv;

  @NonNull
  public final TextView totalQty;

  @NonNull
  public final TextView totalQtyTv;

  @NonNull
  public final RelativeLayout totalRl;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Called only from bind with arguments in field order; most parameters are TextView, so a
   * swapped pair would compile and point fields at the wrong views.
   */
  private PreviewKiosBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir,
      @NonNull TextView akhir1, @NonNull TextView alamat, @NonNull TextView alamatTv,
      @NonNull LinearLayout awal, @NonNull TextView awal1, @NonNull TextView awal2,
      @NonNull TextView bayarKios, @NonNull TextView bayarKiosTv, @NonNull RelativeLayout bayarRl,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull FloatingActionButton fabBayar, @NonNull LinearLayout fbutton,
      @NonNull LinearLayout head, @NonNull TextView jam, @NonNull TextView kembaliKios,
      @NonNull TextView kembaliKiosTv, @NonNull RelativeLayout kembaliRl,
      @NonNull RecyclerView kiosRv, @NonNull ImageView logoInput, @NonNull TextView nama,
      @NonNull TextView namaTv, @NonNull TextView order, @NonNull LinearLayout orderLay,
      @NonNull TextView orderTv, @NonNull LinearLayout previewPrint, @NonNull MaterialButton shared,
      @NonNull TextView tanggal, @NonNull TextView tcHarga, @NonNull TextView tcNama,
      @NonNull RelativeLayout totalBr, @NonNull TextView totalKios, @NonNull TextView totalKiosTv,
      @NonNull TextView totalQty, @NonNull TextView totalQtyTv, @NonNull RelativeLayout totalRl,
      @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.akhir = akhir;
    this.akhir1 = akhir1;
    this.alamat = alamat;
    this.alamatTv = alamatTv;
    this.awal = awal;
    this.awal1 = awal1;
    this.awal2 = awal2;
    this.bayarKios = bayarKios;
    this.bayarKiosTv = bayarKiosTv;
    this.bayarRl = bayarRl;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.fabBayar = fabBayar;
    this.fbutton = fbutton;
    this.head = head;
    this.jam = jam;
    this.kembaliKios = kembaliKios;
    this.kembaliKiosTv = kembaliKiosTv;
    this.kembaliRl = kembaliRl;
    this.kiosRv = kiosRv;
    this.logoInput = logoInput;
    this.nama = nama;
    this.namaTv = namaTv;
    this.order = order;
    this.orderLay = orderLay;
    this.orderTv = orderTv;
    this.previewPrint = previewPrint;
    this.shared = shared;
    this.tanggal = tanggal;
    this.tcHarga = tcHarga;
    this.tcNama = tcNama;
    this.totalBr = totalBr;
    this.totalKios = totalKios;
    this.totalKiosTv = totalKiosTv;
    this.totalQty = totalQty;
    this.totalQtyTv = totalQtyTv;
    this.totalRl = totalRl;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  /**
   * Returns the RelativeLayout that bind received; the cast in bind is what lets this method
   * declare that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root's layout_ attributes are not
   * applied and the caller decides how getRoot() is laid out when adding it.
   */
  @NonNull
  public static PreviewKiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView, so callers that
   * attach must pass a container.
   */
  @NonNull
  public static PreviewKiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root; with true it would return
    // parent and bind would receive the container instead. The parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.preview_kios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from preview_kios. Views are checked in field order and the first
   * absent one ends the search, so later views are never looked up; if alamat is absent, for
   * instance, alamat_tv and all views after it are skipped.
   */
  @NonNull
  public static PreviewKiosBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so at a break it names the view that was not found, which the
    // code after the labeled block turns into the message.
    int id;
    missingId: {
      id = R.id.akhir;
      // findChildViewById searches rootView's children and their descendants, never rootView
      // itself; if rootView is not a ViewGroup every lookup returns null and binding fails on
      // R.id.akhir.
      LinearLayout akhir = ViewBindings.findChildViewById(rootView, R.id.akhir);
      if (akhir == null) {
        break missingId;
      }

      id = R.id.akhir1;
      TextView akhir1 = ViewBindings.findChildViewById(rootView, R.id.akhir1);
      if (akhir1 == null) {
        break missingId;
      }

      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, R.id.alamat);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.alamat_tv;
      TextView alamatTv = ViewBindings.findChildViewById(rootView, R.id.alamat_tv);
      if (alamatTv == null) {
        break missingId;
      }

      id = R.id.awal;
      LinearLayout awal = ViewBindings.findChildViewById(rootView, R.id.awal);
      if (awal == null) {
        break missingId;
      }

      id = R.id.awal1;
      TextView awal1 = ViewBindings.findChildViewById(rootView, R.id.awal1);
      if (awal1 == null) {
        break missingId;
      }

      id = R.id.awal2;
      TextView awal2 = ViewBindings.findChildViewById(rootView, R.id.awal2);
      if (awal2 == null) {
        break missingId;
      }

      id = R.id.bayar_kios;
      TextView bayarKios = ViewBindings.findChildViewById(rootView, R.id.bayar_kios);
      if (bayarKios == null) {
        break missingId;
      }

      id = R.id.bayar_kios_tv;
      TextView bayarKiosTv = ViewBindings.findChildViewById(rootView, R.id.bayar_kios_tv);
      if (bayarKiosTv == null) {
        break missingId;
      }

      id = R.id.bayar_rl;
      RelativeLayout bayarRl = ViewBindings.findChildViewById(rootView, R.id.bayar_rl);
      if (bayarRl == null) {
        break missingId;
      }

      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, R.id.button_connect);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, R.id.button_print);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.fab_bayar;
      FloatingActionButton fabBayar = ViewBindings.findChildViewById(rootView, R.id.fab_bayar);
      if (fabBayar == null) {
        break missingId;
      }

      id = R.id.fbutton;
      LinearLayout fbutton = ViewBindings.findChildViewById(rootView, R.id.fbutton);
      if (fbutton == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, R.id.head);
      if (head == null) {
        break missingId;
      }

      id = R.id.jam;
      TextView jam = ViewBindings.findChildViewById(rootView, R.id.jam);
      if (jam == null) {
        break missingId;
      }

      id = R.id.kembali_kios;
      TextView kembaliKios = ViewBindings.findChildViewById(rootView, R.id.kembali_kios);
      if (kembaliKios == null) {
        break missingId;
      }

      id = R.id.kembali_kios_tv;
      TextView kembaliKiosTv = ViewBindings.findChildViewById(rootView, R.id.kembali_kios_tv);
      if (kembaliKiosTv == null) {
        break missingId;
      }

      id = R.id.kembali_rl;
      RelativeLayout kembaliRl = ViewBindings.findChildViewById(rootView, R.id.kembali_rl);
      if (kembaliRl == null) {
        break missingId;
      }

      id = R.id.kios_rv;
      // Example: if the layout declared kios_rv as a ListView, findChildViewById would return it,
      // the assignment to RecyclerView would throw ClassCastException, and no absent-view message
      // would be built; this break handles only a null result.
      RecyclerView kiosRv = ViewBindings.findChildViewById(rootView, R.id.kios_rv);
      if (kiosRv == null) {
        break missingId;
      }

      id = R.id.logo_input;
      ImageView logoInput = ViewBindings.findChildViewById(rootView, R.id.logo_input);
      if (logoInput == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, R.id.nama);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, R.id.nama_tv);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, R.id.order);
      if (order == null) {
        break missingId;
      }

      id = R.id.order_lay;
      LinearLayout orderLay = ViewBindings.findChildViewById(rootView, R.id.order_lay);
      if (orderLay == null) {
        break missingId;
      }

      id = R.id.order_tv;
      TextView orderTv = ViewBindings.findChildViewById(rootView, R.id.order_tv);
      if (orderTv == null) {
        break missingId;
      }

      id = R.id.previewPrint;
      // Uses the camel-case id R.id.previewPrint, unlike most ids here; renaming that id in the
      // layout changes the R.id constant this line refers to.
      LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, R.id.previewPrint);
      if (previewPrint == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, R.id.shared);
      if (shared == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, R.id.tanggal);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tc_harga;
      TextView tcHarga = ViewBindings.findChildViewById(rootView, R.id.tc_harga);
      if (tcHarga == null) {
        break missingId;
      }

      id = R.id.tc_nama;
      TextView tcNama = ViewBindings.findChildViewById(rootView, R.id.tc_nama);
      if (tcNama == null) {
        break missingId;
      }

      id = R.id.total_br;
      RelativeLayout totalBr = ViewBindings.findChildViewById(rootView, R.id.total_br);
      if (totalBr == null) {
        break missingId;
      }

      id = R.id.total_kios;
      TextView totalKios = ViewBindings.findChildViewById(rootView, R.id.total_kios);
      if (totalKios == null) {
        break missingId;
      }

      id = R.id.total_kios_tv;
      TextView totalKiosTv = ViewBindings.findChildViewById(rootView, R.id.total_kios_tv);
      if (totalKiosTv == null) {
        break missingId;
      }

      id = R.id.total_qty;
      TextView totalQty = ViewBindings.findChildViewById(rootView, R.id.total_qty);
      if (totalQty == null) {
        break missingId;
      }

      id = R.id.total_qty_tv;
      TextView totalQtyTv = ViewBindings.findChildViewById(rootView, R.id.total_qty_tv);
      if (totalQtyTv == null) {
        break missingId;
      }

      id = R.id.total_rl;
      RelativeLayout totalRl = ViewBindings.findChildViewById(rootView, R.id.total_rl);
      if (totalRl == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, R.id.txtPrinterStatus);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds; a root that is not a RelativeLayout throws
      // ClassCastException here even though all children were found.
      return new PreviewKiosBinding((RelativeLayout) rootView, akhir, akhir1, alamat, alamatTv,
          awal, awal1, awal2, bayarKios, bayarKiosTv, bayarRl, buttonConnect, buttonPrint, fabBayar,
          fbutton, head, jam, kembaliKios, kembaliKiosTv, kembaliRl, kiosRv, logoInput, nama,
          namaTv, order, orderLay, orderTv, previewPrint, shared, tanggal, tcHarga, tcNama, totalBr,
          totalKios, totalKiosTv, totalQty, totalQtyTv, totalRl, txtPrinterStatus);
    }
    // Reached only through a break, with id naming the first absent view. The full resource name,
    // such as com.zalsato:id/kios_rv, tells the maintainer which id the layout lacks.
    // NullPointerException is used even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

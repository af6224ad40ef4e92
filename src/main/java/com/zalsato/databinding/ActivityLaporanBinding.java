/*
 * Wraps the inflated activity_laporan layout in an object with typed references to its root
 * RelativeLayout and thirty-five child views, so callers reach them through fields instead of
 * repeated id lookups. Callers start with either inflate overload, which inflates the layout and
 * hands the root to bind; bind can also be called directly on a root inflated elsewhere. bind
 * resolves every child id in a fixed order and throws before any object is built if one is absent,
 * so a constructed binding never holds a null view. After construction the fields are final and no
 * other state is kept.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.colindodd.gradientlayout.GradientRelativeLayout;

/**
 * Generated from {@code activity_laporan.xml}.
 */
public final class ActivityLaporanBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, kept private and exposed only through getRoot. It is the
   * object that was passed to bind, cast to RelativeLayout, so a layout whose root is another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this is set once in the constructor from a lookup that
   * bind has already checked for null. Code using the binding can dereference it without its own
   * null test.
   */
  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final LinearLayout bottomMutasi;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final LinearLayout bottomTransaksi;

  @NonNull
  public final Button cekLap;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final CardView cvFormat;

  @NonNull
  public final MaterialCardView dateLay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView jumlahSukses;

  @NonNull
  public final SwitchMultiButton lapSwitch;

  @NonNull
  public final RecyclerView laporanRv;

  @NonNull
  public final GradientRelativeLayout list;

  @NonNull
  public final LinearLayout pickLay;

  @NonNull
  public final TextView remark;

  @NonNull
  public final SearchView search;

  @NonNull
  public final FrameLayout searchLay;

  @NonNull
  public final TextView selectTgl;

  @NonNull
  public final ImageButton sort;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final MaterialButton tabel;

  @NonNull
  public final ImageButton tglNext;

  @NonNull
  public final ImageButton tglPrev;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final TextView totalDebit;

  @NonNull
  public final LinearLayout totalDebitLay;

  @NonNull
  public final TextView totalKredit;

  @NonNull
  public final LinearLayout totalKreditLay;

  @NonNull
  public final TextView totalMutasi;

  @NonNull
  public final LinearLayout totalMutasiLay;

  @NonNull
  public final TextView totalSukses;

  @NonNull
  public final AppCompatAutoCompleteTextView tujuan;

  @NonNull
  public final RelativeLayout tujuanLay;

  /**
   * The constructor is private, so bind is the only way to build an instance. The arguments arrive
   * in the same order as the lookups in bind, and each is stored unchanged.
   */
  private ActivityLaporanBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView back,
      @NonNull LinearLayout bottomMutasi, @NonNull RelativeLayout bottomSheet,
      @NonNull LinearLayout bottomTransaksi, @NonNull Button cekLap, @NonNull ImageButton contact,
      @NonNull CardView cvFormat, @NonNull MaterialCardView dateLay, @NonNull ImageView ivBackground,
      @NonNull TextView jumlahSukses, @NonNull SwitchMultiButton lapSwitch,
      @NonNull RecyclerView laporanRv, @NonNull GradientRelativeLayout list,
      @NonNull LinearLayout pickLay, @NonNull TextView remark, @NonNull SearchView search,
      @NonNull FrameLayout searchLay, @NonNull TextView selectTgl, @NonNull ImageButton sort,
      @NonNull TextView statusTv, @NonNull MaterialButton tabel, @NonNull ImageButton tglNext,
      @NonNull ImageButton tglPrev, @NonNull GradientRelativeLayout title,
      @NonNull RelativeLayout titleLay, @NonNull AppCompatImageView tittle2,
      @NonNull TextView totalDebit, @NonNull LinearLayout totalDebitLay,
      @NonNull TextView totalKredit, @NonNull LinearLayout totalKreditLay,
      @NonNull TextView totalMutasi, @NonNull LinearLayout totalMutasiLay,
      @NonNull TextView totalSukses, @NonNull AppCompatAutoCompleteTextView tujuan,
      @NonNull RelativeLayout tujuanLay) {
    this.rootView = rootView;
    this.back = back;
    this.bottomMutasi = bottomMutasi;
    this.bottomSheet = bottomSheet;
    this.bottomTransaksi = bottomTransaksi;
    this.cekLap = cekLap;
    this.contact = contact;
    this.cvFormat = cvFormat;
    this.dateLay = dateLay;
    this.ivBackground = ivBackground;
    this.jumlahSukses = jumlahSukses;
    this.lapSwitch = lapSwitch;
    this.laporanRv = laporanRv;
    this.list = list;
    this.pickLay = pickLay;
    this.remark = remark;
    this.search = search;
    this.searchLay = searchLay;
    this.selectTgl = selectTgl;
    this.sort = sort;
    this.statusTv = statusTv;
    this.tabel = tabel;
    this.tglNext = tglNext;
    this.tglPrev = tglPrev;
    this.title = title;
    this.titleLay = titleLay;
    this.tittle2 = tittle2;
    this.totalDebit = totalDebit;
    this.totalDebitLay = totalDebitLay;
    this.totalKredit = totalKredit;
    this.totalKreditLay = totalKreditLay;
    this.totalMutasi = totalMutasi;
    this.totalMutasiLay = totalMutasiLay;
    this.totalSukses = totalSukses;
    this.tujuan = tujuan;
    this.tujuanLay = tujuanLay;
  }

  /**
   * Returns the root held since construction. The return type is narrower than the View declared
   * by ViewBinding, so callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. It delegates with a null parent and attachToParent false, so
   * the root's own layout_ attributes get no parent to build layout params from, and the view is
   * not added anywhere.
   */
  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_laporan and binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly; a null parent with true ends in a
   * NullPointerException after inflation.
   */
  @NonNull
  public static ActivityLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching is wanted. The parent still supplies layout params
    // for the root, while the attachment itself happens below, so inflate returns the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_laporan, parent, false);
    // Attaching happens before bind. If a required child is missing, the view has already been
    // added to parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the given root for all thirty-five required children and returns a binding around them,
   * or throws a NullPointerException naming the first missing id. Lookups run in alphabetical
   * field order, so for a tree missing both search and back, the error names back.
   */
  @NonNull
  public static ActivityLaporanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one jumps to the error below.
    int id;
    // In this labeled block, break missingId leaves the block with id still holding the id that
    // failed. The label shares its name with the String declared after the block, which Java
    // allows because labels and variables live in separate namespaces. The block ends in return,
    // so control reaches the code after it only through a break.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the lookup that
      // failed.
      id = R.id.back;
      // The result is typed by the variable it is assigned to. If the view found under this id is
      // not a LottieAnimationView, the assignment fails with a ClassCastException rather than with
      // the missing-view error.
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_mutasi;
      LinearLayout bottomMutasi = ViewBindings.findChildViewById(rootView, id);
      if (bottomMutasi == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_transaksi;
      LinearLayout bottomTransaksi = ViewBindings.findChildViewById(rootView, id);
      if (bottomTransaksi == null) {
        break missingId;
      }

      id = R.id.cek_lap;
      Button cekLap = ViewBindings.findChildViewById(rootView, id);
      if (cekLap == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.cv_format;
      CardView cvFormat = ViewBindings.findChildViewById(rootView, id);
      if (cvFormat == null) {
        break missingId;
      }

      id = R.id.date_lay;
      MaterialCardView dateLay = ViewBindings.findChildViewById(rootView, id);
      if (dateLay == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.jumlah_sukses;
      TextView jumlahSukses = ViewBindings.findChildViewById(rootView, id);
      if (jumlahSukses == null) {
        break missingId;
      }

      id = R.id.lap_switch;
      SwitchMultiButton lapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lapSwitch == null) {
        break missingId;
      }

      id = R.id.laporan_rv;
      RecyclerView laporanRv = ViewBindings.findChildViewById(rootView, id);
      if (laporanRv == null) {
        break missingId;
      }

      id = R.id.list;
      GradientRelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pick_lay;
      LinearLayout pickLay = ViewBindings.findChildViewById(rootView, id);
      if (pickLay == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_lay;
      FrameLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.select_tgl;
      TextView selectTgl = ViewBindings.findChildViewById(rootView, id);
      if (selectTgl == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageButton sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.tabel;
      MaterialButton tabel = ViewBindings.findChildViewById(rootView, id);
      if (tabel == null) {
        break missingId;
      }

      id = R.id.tgl_next;
      ImageButton tglNext = ViewBindings.findChildViewById(rootView, id);
      if (tglNext == null) {
        break missingId;
      }

      id = R.id.tgl_prev;
      ImageButton tglPrev = ViewBindings.findChildViewById(rootView, id);
      if (tglPrev == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_lay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.total_debit;
      TextView totalDebit = ViewBindings.findChildViewById(rootView, id);
      if (totalDebit == null) {
        break missingId;
      }

      id = R.id.total_debitLay;
      LinearLayout totalDebitLay = ViewBindings.findChildViewById(rootView, id);
      if (totalDebitLay == null) {
        break missingId;
      }

      id = R.id.total_kredit;
      TextView totalKredit = ViewBindings.findChildViewById(rootView, id);
      if (totalKredit == null) {
        break missingId;
      }

      id = R.id.total_kreditLay;
      LinearLayout totalKreditLay = ViewBindings.findChildViewById(rootView, id);
      if (totalKreditLay == null) {
        break missingId;
      }

      id = R.id.total_mutasi;
      TextView totalMutasi = ViewBindings.findChildViewById(rootView, id);
      if (totalMutasi == null) {
        break missingId;
      }

      id = R.id.total_mutasiLay;
      LinearLayout totalMutasiLay = ViewBindings.findChildViewById(rootView, id);
      if (totalMutasiLay == null) {
        break missingId;
      }

      id = R.id.total_sukses;
      TextView totalSukses = ViewBindings.findChildViewById(rootView, id);
      if (totalSukses == null) {
        break missingId;
      }

      id = R.id.tujuan;
      AppCompatAutoCompleteTextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      id = R.id.tujuan_lay;
      RelativeLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
      if (tujuanLay == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded. The root is cast to RelativeLayout
      // here, after the child checks, so a wrong root type surfaces only once all children were
      // found. The arguments must keep the constructor's order; many share a type, and a swap
      // between two of them would still compile.
      return new ActivityLaporanBinding((RelativeLayout) rootView, back, bottomMutasi, bottomSheet,
          bottomTransaksi, cekLap, contact, cvFormat, dateLay, ivBackground, jumlahSukses,
          lapSwitch, laporanRv, list, pickLay, remark, search, searchLay, selectTgl, sort,
          statusTv, tabel, tglNext, tglPrev, title, titleLay, tittle2, totalDebit, totalDebitLay,
          totalKredit, totalKreditLay, totalMutasi, totalMutasiLay, totalSukses, tujuan, tujuanLay);
    }
    // Converts the numeric id left by the break into its full resource name in package:type/entry
    // form, for example ending in id/cek_lap when that button is absent, so the message names the
    // view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never receives one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

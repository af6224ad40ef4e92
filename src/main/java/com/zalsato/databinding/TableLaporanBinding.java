/*
 * Binds the table_laporan layout, a LinearLayout root holding eighteen TextViews whose ids fall
 * into three groups, cash_in, cash_out and laba. Each group has today, month and year ids, plus a
 * counterpart of each whose id ends in 2. bind looks up every id in a fixed order, group by group,
 * and stops at the first one that is absent, throwing NullPointerException that names that
 * resource. Only when all eighteen are found does it build the binding. inflate always routes
 * through bind, so an instance never holds a null view.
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

public final class TableLaporanBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel-case forms of the layout ids, for example cashInMonth for
   * R.id.cash_in_month, and bind looks each field up by that id.
   */
  @NonNull
  public final TextView cashInMonth;

  @NonNull
  public final TextView cashInMonth2;

  @NonNull
  public final TextView cashInToday;

  @NonNull
  public final TextView cashInToday2;

  @NonNull
  public final TextView cashInYear;

  @NonNull
  public final TextView cashInYear2;

  @NonNull
  public final TextView cashOutMonth;

  @NonNull
  public final TextView cashOutMonth2;

  @NonNull
  public final TextView cashOutToday;

  @NonNull
  public final TextView cashOutToday2;

  @NonNull
  public final TextView cashOutYear;

  @NonNull
  public final TextView cashOutYear2;

  /**
   * The laba fields are the last group checked in bind, so if any earlier view is missing these
   * are never looked up.
   */
  @NonNull
  public final TextView labaMonth;

  @NonNull
  public final TextView labaMonth2;

  @NonNull
  public final TextView labaToday;

  @NonNull
  public final TextView labaToday2;

  @NonNull
  public final TextView labaYear;

  @NonNull
  public final TextView labaYear2;

  /**
   * The parameters follow the field order, which matches the lookup order in bind. Every view
   * argument is a TextView, so swapping two of them still compiles and silently points fields at
   * the wrong views; keep this list in step with the call in bind.
   */
  private TableLaporanBinding(@NonNull LinearLayout rootView, @NonNull TextView cashInMonth,
      @NonNull TextView cashInMonth2, @NonNull TextView cashInToday,
      @NonNull TextView cashInToday2, @NonNull TextView cashInYear, @NonNull TextView cashInYear2,
      @NonNull TextView cashOutMonth, @NonNull TextView cashOutMonth2,
      @NonNull TextView cashOutToday, @NonNull TextView cashOutToday2,
      @NonNull TextView cashOutYear, @NonNull TextView cashOutYear2, @NonNull TextView labaMonth,
      @NonNull TextView labaMonth2, @NonNull TextView labaToday, @NonNull TextView labaToday2,
      @NonNull TextView labaYear, @NonNull TextView labaYear2) {
    this.rootView = rootView;
    this.cashInMonth = cashInMonth;
    this.cashInMonth2 = cashInMonth2;
    this.cashInToday = cashInToday;
    this.cashInToday2 = cashInToday2;
    this.cashInYear = cashInYear;
    this.cashInYear2 = cashInYear2;
    this.cashOutMonth = cashOutMonth;
    this.cashOutMonth2 = cashOutMonth2;
    this.cashOutToday = cashOutToday;
    this.cashOutToday2 = cashOutToday2;
    this.cashOutYear = cashOutYear;
    this.cashOutYear2 = cashOutYear2;
    this.labaMonth = labaMonth;
    this.labaMonth2 = labaMonth2;
    this.labaToday = labaToday;
    this.labaToday2 = labaToday2;
    this.labaYear = labaYear;
    this.labaYear2 = labaYear2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static TableLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind then
    // searches; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.table_laporan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableLaporanBinding bind(@NonNull View rootView) {
    // id records the last id tried and is the only state that survives a break out of the labeled
    // block.
    int id;
    missingId: {
      // Lookups run in field order. For example, a layout missing both cash_in_today2 and
      // cash_out_year fails on cash_in_today2, the earlier of the two.
      id = R.id.cash_in_month;
      TextView cashInMonth = ViewBindings.findChildViewById(rootView, R.id.cash_in_month);
      if (cashInMonth == null) {
        break missingId;
      }
      id = R.id.cash_in_month2;
      TextView cashInMonth2 = ViewBindings.findChildViewById(rootView, R.id.cash_in_month2);
      if (cashInMonth2 == null) {
        break missingId;
      }
      id = R.id.cash_in_today;
      TextView cashInToday = ViewBindings.findChildViewById(rootView, R.id.cash_in_today);
      if (cashInToday == null) {
        break missingId;
      }
      id = R.id.cash_in_today2;
      TextView cashInToday2 = ViewBindings.findChildViewById(rootView, R.id.cash_in_today2);
      if (cashInToday2 == null) {
        break missingId;
      }
      id = R.id.cash_in_year;
      TextView cashInYear = ViewBindings.findChildViewById(rootView, R.id.cash_in_year);
      if (cashInYear == null) {
        break missingId;
      }
      // Each id ending in 2 is required on its own; finding cash_in_year does not make
      // cash_in_year2 optional.
      id = R.id.cash_in_year2;
      TextView cashInYear2 = ViewBindings.findChildViewById(rootView, R.id.cash_in_year2);
      if (cashInYear2 == null) {
        break missingId;
      }
      id = R.id.cash_out_month;
      TextView cashOutMonth = ViewBindings.findChildViewById(rootView, R.id.cash_out_month);
      if (cashOutMonth == null) {
        break missingId;
      }
      id = R.id.cash_out_month2;
      TextView cashOutMonth2 = ViewBindings.findChildViewById(rootView, R.id.cash_out_month2);
      if (cashOutMonth2 == null) {
        break missingId;
      }
      id = R.id.cash_out_today;
      TextView cashOutToday = ViewBindings.findChildViewById(rootView, R.id.cash_out_today);
      if (cashOutToday == null) {
        break missingId;
      }
      id = R.id.cash_out_today2;
      TextView cashOutToday2 = ViewBindings.findChildViewById(rootView, R.id.cash_out_today2);
      if (cashOutToday2 == null) {
        break missingId;
      }
      id = R.id.cash_out_year;
      TextView cashOutYear = ViewBindings.findChildViewById(rootView, R.id.cash_out_year);
      if (cashOutYear == null) {
        break missingId;
      }
      id = R.id.cash_out_year2;
      TextView cashOutYear2 = ViewBindings.findChildViewById(rootView, R.id.cash_out_year2);
      if (cashOutYear2 == null) {
        break missingId;
      }
      // From here the laba group is checked under the same stop-at-first-missing rule as the two
      // groups before it.
      id = R.id.laba_month;
      TextView labaMonth = ViewBindings.findChildViewById(rootView, R.id.laba_month);
      if (labaMonth == null) {
        break missingId;
      }
      id = R.id.laba_month2;
      TextView labaMonth2 = ViewBindings.findChildViewById(rootView, R.id.laba_month2);
      if (labaMonth2 == null) {
        break missingId;
      }
      id = R.id.laba_today;
      TextView labaToday = ViewBindings.findChildViewById(rootView, R.id.laba_today);
      if (labaToday == null) {
        break missingId;
      }
      id = R.id.laba_today2;
      TextView labaToday2 = ViewBindings.findChildViewById(rootView, R.id.laba_today2);
      if (labaToday2 == null) {
        break missingId;
      }
      id = R.id.laba_year;
      TextView labaYear = ViewBindings.findChildViewById(rootView, R.id.laba_year);
      if (labaYear == null) {
        break missingId;
      }
      id = R.id.laba_year2;
      TextView labaYear2 = ViewBindings.findChildViewById(rootView, R.id.laba_year2);
      if (labaYear2 == null) {
        break missingId;
      }
      // Reached only when all eighteen lookups succeed; the cast assumes the root of table_laporan
      // is a LinearLayout, and any other root type raises ClassCastException.
      return new TableLaporanBinding((LinearLayout) rootView, cashInMonth, cashInMonth2, cashInToday,
          cashInToday2, cashInYear, cashInYear2, cashOutMonth, cashOutMonth2, cashOutToday,
          cashOutToday2, cashOutYear, cashOutYear2, labaMonth, labaMonth2, labaToday, labaToday2,
          labaYear, labaYear2);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout id rather than a number; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_calender layout, holding its ConstraintLayout root and six required children in
 * final fields. The children are two MaterialButtons, an AppCompatButton, a RelativeLayout, a
 * CardView and a DateRangeCalendarView from the calendardaterangepicker library. inflate creates
 * the view tree and hands its root to bind. bind fetches each child by ID and constructs the
 * instance only when none is missing.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCalenderBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final RelativeLayout calenderRl;

  @NonNull
  public final DateRangeCalendarView cdrvCalendar;

  @NonNull
  public final CardView cvCalendar;

  @NonNull
  public final MaterialButton kirim;

  private DialogCalenderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton batal,
      @NonNull AppCompatButton btnReset, @NonNull RelativeLayout calenderRl,
      @NonNull DateRangeCalendarView cdrvCalendar, @NonNull CardView cvCalendar,
      @NonNull MaterialButton kirim) {
    this.rootView = rootView;
    this.batal = batal;
    this.btnReset = btnReset;
    this.calenderRl = calenderRl;
    this.cdrvCalendar = cdrvCalendar;
    this.cvCalendar = cvCalendar;
    this.kirim = kirim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching happens only through the addView below.
    // Passing attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalenderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go batal, btnReset, calender_Rl, cdrvCalendar, cvCalendar, kirim, with id reassigned
    // each time. The first null result breaks out while id still holds that view's ID. For
    // example, if cdrvCalendar is absent, the exception names cdrvCalendar, and cvCalendar and
    // kirim are never searched for.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.calender_Rl;
      RelativeLayout calenderRl = ViewBindings.findChildViewById(rootView, id);
      if (calenderRl == null) {
        break missingId;
      }

      id = R.id.cdrvCalendar;
      DateRangeCalendarView cdrvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cdrvCalendar == null) {
        break missingId;
      }

      id = R.id.cvCalendar;
      CardView cvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cvCalendar == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DialogCalenderBinding((ConstraintLayout) rootView, batal, btnReset, calenderRl,
          cdrvCalendar, cvCalendar, kirim);
    }
    // Only reached after a break; getResourceName converts the failing ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

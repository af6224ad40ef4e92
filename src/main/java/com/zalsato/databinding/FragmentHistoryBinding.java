/*
 * Holds typed references to the views of the fragment_history layout, so callers reach each view
 * through a field instead of repeated lookups. A binding is made either by inflate, which inflates
 * the layout and hands the new root to bind, or by calling bind directly on a root that already
 * exists. bind checks each required id in a fixed order and calls the private constructor only
 * when every one is found; the first absent id ends the search with a NullPointerException naming
 * it. All fields are final, so a binding never changes once built, and getRoot returns the view
 * the lookups ran against.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts it to RelativeLayout,
   * so a root of another type fails with ClassCastException rather than building a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final ImageButton buku;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final ConstraintLayout filterCl;

  @NonNull
  public final TextView filterHistory;

  @NonNull
  public final MaterialCardView historyRl;

  @NonNull
  public final PowerSpinnerView historySp;

  /**
   * Holds a nested binding rather than a view: bind finds the view under R.id.include and passes
   * it to ListHistoryBinding.bind, and the result is stored here.
   */
  @NonNull
  public final ListHistoryBinding include;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final RelativeLayout lllll;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageView resetFilter;

  @NonNull
  public final ImageView resetSelect;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final TextInputEditText searchHistory;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final RelativeLayout selectLay;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final RelativeLayout titleLay;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final View v;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor only stores what it is given.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton add,
      @NonNull ImageButton buku, @NonNull ImageView delete, @NonNull ImageView filter,
      @NonNull ConstraintLayout filterCl, @NonNull TextView filterHistory,
      @NonNull MaterialCardView historyRl, @NonNull PowerSpinnerView historySp,
      @NonNull ListHistoryBinding include, @NonNull RelativeLayout list,
      @NonNull RelativeLayout lllll, @NonNull ImageButton menu, @NonNull TextView remark,
      @NonNull ImageView reset, @NonNull ImageView resetFilter, @NonNull ImageView resetSelect,
      @NonNull ConstraintLayout searchCl, @NonNull TextInputEditText searchHistory,
      @NonNull TextView selectAll, @NonNull RelativeLayout selectLay, @NonNull TextView selectTv,
      @NonNull GradientRelativeLayout title, @NonNull RelativeLayout titleLay,
      @NonNull AppCompatImageView tittle2, @NonNull View v) {
    this.rootView = rootView;
    this.add = add;
    this.buku = buku;
    this.delete = delete;
    this.filter = filter;
    this.filterCl = filterCl;
    this.filterHistory = filterHistory;
    this.historyRl = historyRl;
    this.historySp = historySp;
    this.include = include;
    this.list = list;
    this.lllll = lllll;
    this.menu = menu;
    this.remark = remark;
    this.reset = reset;
    this.resetFilter = resetFilter;
    this.resetSelect = resetSelect;
    this.searchCl = searchCl;
    this.searchHistory = searchHistory;
    this.selectAll = selectAll;
    this.selectLay = selectLay;
    this.selectTv = selectTv;
    this.title = title;
    this.titleLay = titleLay;
    this.tittle2 = tittle2;
    this.v = v;
  }

  /**
   * Returns the same object bind received, which is the layout's top RelativeLayout when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params
    // suited to that parent while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds the ids below, for example a view inflated elsewhere;
   * ViewBindings.findChildViewById searches below rootView and returns null when no match exists.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several ids are absent the message names the earliest
    // one, for example R.id.add ahead of R.id.buku.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.buku;
      ImageButton buku = ViewBindings.findChildViewById(rootView, id);
      if (buku == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterCl;
      ConstraintLayout filterCl = ViewBindings.findChildViewById(rootView, id);
      if (filterCl == null) {
        break missingId;
      }

      id = R.id.filter_history;
      TextView filterHistory = ViewBindings.findChildViewById(rootView, id);
      if (filterHistory == null) {
        break missingId;
      }

      id = R.id.history_rl;
      MaterialCardView historyRl = ViewBindings.findChildViewById(rootView, id);
      if (historyRl == null) {
        break missingId;
      }

      id = R.id.history_sp;
      PowerSpinnerView historySp = ViewBindings.findChildViewById(rootView, id);
      if (historySp == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only its id is known at this level; its own children are
      // bound by the nested binding on the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ListHistoryBinding binding_include = ListHistoryBinding.bind(include);

      id = R.id.list;
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lllll;
      RelativeLayout lllll = ViewBindings.findChildViewById(rootView, id);
      if (lllll == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      ImageView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.reset_select;
      ImageView resetSelect = ViewBindings.findChildViewById(rootView, id);
      if (resetSelect == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.search_history;
      TextInputEditText searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_lay;
      RelativeLayout selectLay = ViewBindings.findChildViewById(rootView, id);
      if (selectLay == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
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

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned a view; the cast here is the single point where
      // the root's type is checked.
      return new FragmentHistoryBinding((RelativeLayout) rootView, add, buku, delete, filter,
          filterCl, filterHistory, historyRl, historySp, binding_include, list, lllll, menu, remark,
          reset, resetFilter, resetSelect, searchCl, searchHistory, selectAll, selectLay, selectTv,
          title, titleLay, tittle2, v);
    }
    // Reached only through break, with id still holding the lookup that failed; getResourceName
    // turns that integer into a readable name in the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches it receives no binding at all,
    // never one with some fields filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

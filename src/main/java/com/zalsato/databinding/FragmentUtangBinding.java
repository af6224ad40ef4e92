/*
 * Wraps the views of the fragment_utang layout in one object, so callers reach each widget through
 * a typed final field instead of repeated id lookups. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated tree to
 * bind directly. Bind resolves all twenty-four child ids in a fixed order. It builds the object
 * only when every one is found, so a constructed instance never holds a null view; otherwise it
 * throws an exception naming the first id that was missing.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.sydavex.BissSpinner;
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentUtangBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * RelativeLayout, so a layout whose top element is another type fails inside bind before this
   * field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final LinearLayout bayarLay;

  @NonNull
  public final ImageView buatUtang;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final MaterialCardView filterLay;

  @NonNull
  public final TextView filterUtang;

  @NonNull
  public final TextView jumlahBayar;

  @NonNull
  public final TextView jumlahUtang;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final ImageButton print;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView resetFilter;

  @NonNull
  public final MaterialCardView switxh;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final LinearLayout totalLay;

  @NonNull
  public final MaterialCardView totalRl;

  @NonNull
  public final TextView totalUtang;

  @NonNull
  public final LinearLayout utangLay;

  @NonNull
  public final RecyclerView utangRv;

  @NonNull
  public final BissSpinner utangSwitch;

  @NonNull
  public final View v;

  private FragmentUtangBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton add, @NonNull LinearLayout bayarLay, @NonNull ImageView buatUtang, @NonNull ImageView clear, @NonNull ImageView filter, @NonNull MaterialCardView filterLay, @NonNull TextView filterUtang, @NonNull TextView jumlahBayar, @NonNull TextView jumlahUtang, @NonNull RelativeLayout list, @NonNull ImageButton menu, @NonNull ImageButton print, @NonNull TextView remark, @NonNull ImageView resetFilter, @NonNull MaterialCardView switxh, @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2, @NonNull LinearLayout totalLay, @NonNull MaterialCardView totalRl, @NonNull TextView totalUtang, @NonNull LinearLayout utangLay, @NonNull RecyclerView utangRv, @NonNull BissSpinner utangSwitch, @NonNull View v) {
    this.rootView = rootView;
    this.add = add;
    this.bayarLay = bayarLay;
    this.buatUtang = buatUtang;
    this.clear = clear;
    this.filter = filter;
    this.filterLay = filterLay;
    this.filterUtang = filterUtang;
    this.jumlahBayar = jumlahBayar;
    this.jumlahUtang = jumlahUtang;
    this.list = list;
    this.menu = menu;
    this.print = print;
    this.remark = remark;
    this.resetFilter = resetFilter;
    this.switxh = switxh;
    this.title = title;
    this.tittle2 = tittle2;
    this.totalLay = totalLay;
    this.totalRl = totalRl;
    this.totalUtang = totalUtang;
    this.utangLay = utangLay;
    this.utangRv = utangRv;
    this.utangSwitch = utangSwitch;
    this.v = v;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers can
   * use RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With no parent, the root gets no
   * layout params from a container, and the caller must add it to one itself.
   */
  @NonNull
  public static FragmentUtangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_utang and binds it in one step. attachToParent decides whether the new root
   * is also added as the last child of parent.
   */
  @NonNull
  public static FragmentUtangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. When parent is given, it only supplies layout params, and attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.fragment_utang, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws while the new root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated fragment_utang tree. rootView must be a RelativeLayout, and each
   * looked-up view must have the type it is cast to, or a ClassCastException is thrown.
   */
  @NonNull
  public static FragmentUtangBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being attempted, so when a check fails, the code after
    // the nested ifs knows which view to report.
    int id = R.id.add;
    // ViewBindings.findChildViewById searches the descendants of rootView and returns null rather
    // than throwing when the id is absent. Each non-null result lets control move one level
    // deeper.
    ImageButton add = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.add);
    if (add != null) {
      id = R.id.bayar_lay;
      LinearLayout bayarLay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.bayar_lay);
      if (bayarLay != null) {
        id = R.id.buat_utang;
        ImageView buatUtang = (ImageView)ViewBindings.findChildViewById(rootView, R.id.buat_utang);
        if (buatUtang != null) {
          id = R.id.clear;
          ImageView clear = (ImageView)ViewBindings.findChildViewById(rootView, R.id.clear);
          if (clear != null) {
            id = R.id.filter;
            ImageView filter = (ImageView)ViewBindings.findChildViewById(rootView, R.id.filter);
            if (filter != null) {
              id = R.id.filter_lay;
              MaterialCardView filterLay = (MaterialCardView)ViewBindings.findChildViewById(rootView, R.id.filter_lay);
              if (filterLay != null) {
                id = R.id.filter_utang;
                TextView filterUtang = (TextView)ViewBindings.findChildViewById(rootView, R.id.filter_utang);
                if (filterUtang != null) {
                  id = R.id.jumlah_bayar;
                  TextView jumlahBayar = (TextView)ViewBindings.findChildViewById(rootView, R.id.jumlah_bayar);
                  if (jumlahBayar != null) {
                    id = R.id.jumlah_utang;
                    TextView jumlahUtang = (TextView)ViewBindings.findChildViewById(rootView, R.id.jumlah_utang);
                    if (jumlahUtang != null) {
                      id = R.id.list;
                      RelativeLayout list = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.list);
                      if (list != null) {
                        id = R.id.menu;
                        ImageButton menu = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.menu);
                        if (menu != null) {
                          id = R.id.print;
                          ImageButton print = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.print);
                          if (print != null) {
                            id = R.id.remark;
                            TextView remark = (TextView)ViewBindings.findChildViewById(rootView, R.id.remark);
                            if (remark != null) {
                              id = R.id.reset_filter;
                              ImageView resetFilter = (ImageView)ViewBindings.findChildViewById(rootView, R.id.reset_filter);
                              if (resetFilter != null) {
                                id = R.id.switxh;
                                MaterialCardView switxh = (MaterialCardView)ViewBindings.findChildViewById(rootView, R.id.switxh);
                                if (switxh != null) {
                                  id = R.id.title;
                                  // GradientRelativeLayout, BissSpinner and the other library
                                  // types below are cast just like the platform widgets. The
                                  // layout must therefore declare these ids on these classes or a
                                  // subclass of them.
                                  GradientRelativeLayout title = (GradientRelativeLayout)ViewBindings.findChildViewById(rootView, R.id.title);
                                  if (title != null) {
                                    id = R.id.tittle2;
                                    AppCompatImageView tittle2 = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.tittle2);
                                    if (tittle2 != null) {
                                      id = R.id.total_lay;
                                      LinearLayout totalLay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.total_lay);
                                      if (totalLay != null) {
                                        id = R.id.total_rl;
                                        MaterialCardView totalRl = (MaterialCardView)ViewBindings.findChildViewById(rootView, R.id.total_rl);
                                        if (totalRl != null) {
                                          id = R.id.total_utang;
                                          TextView totalUtang = (TextView)ViewBindings.findChildViewById(rootView, R.id.total_utang);
                                          if (totalUtang != null) {
                                            id = R.id.utang_lay;
                                            LinearLayout utangLay = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.utang_lay);
                                            if (utangLay != null) {
                                              id = R.id.utang_rv;
                                              RecyclerView utangRv = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.utang_rv);
                                              if (utangRv != null) {
                                                id = R.id.utang_switch;
                                                BissSpinner utangSwitch = (BissSpinner)ViewBindings.findChildViewById(rootView, R.id.utang_switch);
                                                if (utangSwitch != null) {
                                                  id = R.id.v;
                                                  View v = ViewBindings.findChildViewById(rootView, R.id.v);
                                                  if (v != null) {
                                                    // Reached only when all twenty-four lookups
                                                    // succeeded. The argument order must match the
                                                    // constructor's parameter order, since several
                                                    // neighbours share a type, such as jumlahBayar and
                                                    // jumlahUtang, and a swap would still compile.
                                                    return new FragmentUtangBinding((RelativeLayout)rootView, add, bayarLay, buatUtang, clear, filter, filterLay, filterUtang, jumlahBayar, jumlahUtang, list, menu, print, remark, resetFilter, switxh, title, tittle2, totalLay, totalRl, totalUtang, utangLay, utangRv, utangSwitch, v);
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when any lookup returned null. For example, if add, bayar_lay and buat_utang are
    // found but clear is not, id is R.id.clear, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because views later in the order are never searched
    // once one is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_ppob layout, so callers can reach them
 * without their own findViewById calls. The inflate methods inflate that layout, add it to a
 * parent only when asked, and hand the root to bind. bind looks up each required id beneath the
 * root in a fixed order, wraps the included sub-layout in an InfoTagihanPpobBinding, and only then
 * calls the private constructor. A single missing view stops binding with a NullPointerException
 * naming its resource, so any instance that exists has every field set, and no field is ever
 * reassigned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityPpobBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so a layout whose root is another type fails with a ClassCastException, but
     * only after all lookups have passed.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field below is final and non-null, because bind reaches the constructor only
     * after every lookup has succeeded.
     */
    public final FloatingActionButton adminSet;

    public final LottieAnimationView back;

    public final MaterialButton beli;

    public final RelativeLayout bottomSheet;

    public final RelativeLayout cekLay;

    public final ImageButton contact;

    public final CardView cvTuj;

    public final TextView harga;

    /**
     * Nested binding built by InfoTagihanPpobBinding.bind from the view with id include, not that
     * view itself.
     */
    public final InfoTagihanPpobBinding include;

    public final ScrollView info;

    public final ImageView ivBackground;

    public final LinearLayout ll;

    public final TextView remark;

    public final ImageButton scan;

    public final PowerSpinnerView spPpob;

    public final TextView th;

    public final GradientRelativeLayout title;

    public final AppCompatImageView tittle2;

    public final TextView tujCounter;

    public final AppCompatAutoCompleteTextView tujuan;

    public final TextInputLayout tujuanLay;

    public final TextView tvTujuan;

    /**
     * Private, so bind is the only way to build an instance, which keeps the non-null guarantee.
     * Arguments follow the field order.
     */
    private ActivityPpobBinding(RelativeLayout rootView, FloatingActionButton adminSet,
            LottieAnimationView back, MaterialButton beli, RelativeLayout bottomSheet,
            RelativeLayout cekLay, ImageButton contact, CardView cvTuj, TextView harga,
            InfoTagihanPpobBinding include, ScrollView info, ImageView ivBackground,
            LinearLayout ll, TextView remark, ImageButton scan, PowerSpinnerView spPpob,
            TextView th, GradientRelativeLayout title, AppCompatImageView tittle2,
            TextView tujCounter, AppCompatAutoCompleteTextView tujuan, TextInputLayout tujuanLay,
            TextView tvTujuan) {
        this.rootView = rootView;
        this.adminSet = adminSet;
        this.back = back;
        this.beli = beli;
        this.bottomSheet = bottomSheet;
        this.cekLay = cekLay;
        this.contact = contact;
        this.cvTuj = cvTuj;
        this.harga = harga;
        this.include = include;
        this.info = info;
        this.ivBackground = ivBackground;
        this.ll = ll;
        this.remark = remark;
        this.scan = scan;
        this.spPpob = spPpob;
        this.th = th;
        this.title = title;
        this.tittle2 = tittle2;
        this.tujCounter = tujCounter;
        this.tujuan = tujuan;
        this.tujuanLay = tujuanLay;
        this.tvTujuan = tvTujuan;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPpobBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no container to resolve the root's layout_
        // attributes against. The view gets default layout params when it is later added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static ActivityPpobBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent still supplies
        // LayoutParams for the root, and inflate returns the layout's own root rather than the
        // parent, which is the view bind must search and cast.
        View root = inflater.inflate(R.layout.activity_ppob, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a non-null parent is required; a null parent throws a
            // NullPointerException here, before any view is bound.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPpobBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run top to bottom, so when several views are absent only the earliest is
        // reported. If harga and tvTujuan are both missing, the seven lookups before harga
        // succeed, the break happens with id equal to R.id.harga, and tvTujuan is never looked up.
        missingId: {
            id = R.id.admin_set;
            // findChildViewById returns null when the id is absent below rootView. Its generic
            // result is cast to the declared type, so a view with this id but a different class
            // throws ClassCastException at the assignment instead of reaching the null check.
            FloatingActionButton adminSet = ViewBindings.findChildViewById(rootView, id);
            if (adminSet == null) {
                break missingId;
            }

            id = R.id.back;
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

            id = R.id.harga;
            TextView harga = ViewBindings.findChildViewById(rootView, id);
            if (harga == null) {
                break missingId;
            }

            id = R.id.include;
            // Fetched as a plain View, because only the binding wrapped around it on the next line
            // is stored.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Built at this point in the sequence, so the lookups from info onward run only after
            // InfoTagihanPpobBinding.bind returns.
            InfoTagihanPpobBinding binding_include = InfoTagihanPpobBinding.bind(include);

            id = R.id.info;
            ScrollView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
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

            id = R.id.sp_ppob;
            PowerSpinnerView spPpob = ViewBindings.findChildViewById(rootView, id);
            if (spPpob == null) {
                break missingId;
            }

            id = R.id.th;
            TextView th = ViewBindings.findChildViewById(rootView, id);
            if (th == null) {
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

            id = R.id.tujuan_lay;
            TextInputLayout tujuanLay = ViewBindings.findChildViewById(rootView, id);
            if (tujuanLay == null) {
                break missingId;
            }

            id = R.id.tv_tujuan;
            TextView tvTujuan = ViewBindings.findChildViewById(rootView, id);
            if (tvTujuan == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. The cast to RelativeLayout is
            // the last check before the instance exists.
            return new ActivityPpobBinding((RelativeLayout) rootView, adminSet, back, beli,
                    bottomSheet, cekLay, contact, cvTuj, harga, binding_include, info, ivBackground,
                    ll, remark, scan, spPpob, th, title, tittle2, tujCounter, tujuan, tujuanLay,
                    tvTujuan);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate and bind declare nothing, and a layout that lacks a required id
        // fails on the first binding attempt.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

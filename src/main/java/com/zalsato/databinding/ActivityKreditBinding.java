/*
 * Binds the views of the activity_kredit layout to typed fields. Inflating ends in bind, or a
 * caller can pass an existing root to bind directly. bind looks up twenty-two children by id, in a
 * fixed order. Twenty-one of them are kept as views. The one found under R.id.include is passed to
 * InfoTagihanKreditBinding.bind, and only that nested binding is stored. As in the other bindings,
 * the first missing id stops the search and raises a NullPointerException that names it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Applies to the whole class, so the compiler reports no warnings for any member.
 */
@SuppressWarnings("all")
public final class ActivityKreditBinding implements ViewBinding{

    /**
     * Holds the layout's top-level view, which getRoot returns. bind casts the root it receives to
     * RelativeLayout before storing it here.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public field below, this is final and is set once from a non-null lookup, so
     * callers can use it without a null check.
     */
    @NonNull
    public final FloatingActionButton adminSet;

    @NonNull
    public final LottieAnimationView back;

    @NonNull
    public final MaterialButton beli;

    @NonNull
    public final RelativeLayout bottomSheet;

    @NonNull
    public final RelativeLayout cekLay;

    @NonNull
    public final ImageButton contact;

    @NonNull
    public final CardView cvTuj;

    @NonNull
    public final TextView harga;

    /**
     * Unlike the other fields, this holds a nested binding rather than a view. It is built in bind
     * from the view found under R.id.include.
     */
    @NonNull
    public final InfoTagihanKreditBinding include;

    @NonNull
    public final ScrollView info;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView remark;

    @NonNull
    public final ImageButton scan;

    @NonNull
    public final PowerSpinnerView spKredit;

    @NonNull
    public final TextView th;

    @NonNull
    public final GradientRelativeLayout title;

    @NonNull
    public final AppCompatImageView tittle2;

    @NonNull
    public final TextView tujCounter;

    @NonNull
    public final AppCompatAutoCompleteTextView tujuan;

    @NonNull
    public final TextInputLayout tujuanLay;

    @NonNull
    public final TextView tvTujuan;

    /**
     * Private, so instances come only from bind, after all lookups have succeeded. Each argument
     * is assigned to the field of the same name.
     */
    private ActivityKreditBinding(@NonNull RelativeLayout rootView,
            @NonNull FloatingActionButton adminSet,
            @NonNull LottieAnimationView back, @NonNull MaterialButton beli,
            @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout cekLay, @NonNull ImageButton contact,
            @NonNull CardView cvTuj, @NonNull TextView harga, @NonNull InfoTagihanKreditBinding include,
            @NonNull ScrollView info, @NonNull ImageView ivBackground, @NonNull LinearLayout ll, @NonNull TextView remark,
            @NonNull ImageButton scan, @NonNull PowerSpinnerView spKredit, @NonNull TextView th,
            @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2, @NonNull TextView tujCounter,
            @NonNull AppCompatAutoCompleteTextView tujuan, @NonNull TextInputLayout tujuanLay,
            @NonNull TextView tvTujuan) {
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
        this.spKredit = spKredit;
        this.th = th;
        this.title = title;
        this.tittle2 = tittle2;
        this.tujCounter = tujCounter;
        this.tujuan = tujuan;
        this.tujuanLay = tujuanLay;
        this.tvTujuan = tvTujuan;
    }

    /**
     * Returns the same root on every call, for use as the activity's content view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. The root therefore gets no layout params from a
     * parent.
     */
    @NonNull
    public static ActivityKreditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it
     * directly. A non-null parent without attaching only shapes the root's layout params.
     */
    @NonNull
    public static ActivityKreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. Otherwise it would return the parent instead
        // of the layout root, and bind would run on the wrong view.
        View root = inflater.inflate(R.layout.activity_kredit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate methods end here, so they share the same missing-view check as a direct
        // call to bind.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. The cast at the end throws a ClassCastException
     * otherwise, but only after every lookup has succeeded.
     */
    @NonNull
    public static ActivityKreditBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // On any break, id keeps the id that was not found. The code after the block runs only
        // when a lookup fails.
        missingId: {
            id = R.id.admin_set;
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

            // Declared as a plain View, because this view is used only as the root for the nested
            // binding built next.
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups. If a later view such as
            // info is missing, this nested binding is thrown away along with the rest, and the
            // exception names that later id.
            InfoTagihanKreditBinding includeBinding = InfoTagihanKreditBinding.bind(include);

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

            id = R.id.sp_kredit;
            PowerSpinnerView spKredit = ViewBindings.findChildViewById(rootView, id);
            if (spKredit == null) {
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

            // Reached only when every lookup, including the included view, returned non-null. The
            // nested binding is passed in place of the raw included view.
            return new ActivityKreditBinding((RelativeLayout) rootView, adminSet, back, beli,
                    bottomSheet, cekLay, contact, cvTuj, harga, includeBinding, info, ivBackground, ll,
                    remark, scan, spKredit, th, title, tittle2, tujCounter, tujuan, tujuanLay, tvTujuan);
        }
        // Converts the failed id to its full resource name, in the form package:id/entry. For
        // example, if tujuan_lay alone were missing, the message would end with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller ever receives a binding with unset fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

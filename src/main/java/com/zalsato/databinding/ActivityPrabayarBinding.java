/*
 * Maps the views of the activity_prabayar layout onto typed, final fields. inflate builds the
 * layout from the inflater, attaches it to a parent only when asked, and passes its root to bind.
 * bind fetches each required id from the root in field declaration order and wraps the include1
 * sub-layout in an InfoTokenBinding. It calls the private constructor only if nothing is absent.
 * The first missing id ends binding with a NullPointerException carrying that id's resource name,
 * so callers never receive a partly filled instance.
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

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityPrabayarBinding implements ViewBinding {

    /**
     * The same view bind received, cast to RelativeLayout and exposed through getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Every public view field is assigned once by the constructor and is non-null, because bind
     * checks each one before constructing.
     */
    public final LottieAnimationView back;

    public final MaterialButton beli;

    public final RelativeLayout bottomSheet;

    public final RelativeLayout cekLay;

    /**
     * cekToken and beli share the MaterialButton type, so swapping them still compiles. Each is
     * tied to its own id in bind: cek_token and beli.
     */
    public final MaterialButton cekToken;

    public final ImageButton contact;

    public final ImageButton contact2;

    public final CardView cvTujuan;

    /**
     * enduser and tujuan are both AppCompatAutoCompleteTextView fields, bound from the separate
     * ids enduser and tujuan.
     */
    public final AppCompatAutoCompleteTextView enduser;

    public final RelativeLayout enduserLay;

    public final FloatingActionButton gridChange;

    public final TextView harga;

    public final TextView hargaJual;

    /**
     * Holds the InfoTokenBinding made from the view with id include1. The included views are
     * reached through it, not through fields of this class.
     */
    public final InfoTokenBinding include1;

    public final LinearLayout infoToken;

    public final ImageView ivBackground;

    public final RelativeLayout list;

    public final LinearLayout ll;

    /**
     * bind only checks that this RecyclerView exists and sets no adapter or layout manager, so
     * whoever uses the binding must supply them.
     */
    public final RecyclerView produkRv;

    public final TextView remark;

    public final ImageButton scan;

    public final PowerSpinnerView spCek;

    public final GradientRelativeLayout title;

    public final AppCompatImageView tittle2;

    public final TextView tujCounter;

    public final AppCompatAutoCompleteTextView tujuan;

    public final TextInputLayout tujuanLay;

    /**
     * Private: every instance comes from bind, after all 27 views and the nested binding are
     * found. Parameter order matches the call at the end of bind.
     */
    private ActivityPrabayarBinding(RelativeLayout rootView, LottieAnimationView back,
            MaterialButton beli, RelativeLayout bottomSheet, RelativeLayout cekLay,
            MaterialButton cekToken, ImageButton contact, ImageButton contact2, CardView cvTujuan,
            AppCompatAutoCompleteTextView enduser, RelativeLayout enduserLay,
            FloatingActionButton gridChange, TextView harga, TextView hargaJual,
            InfoTokenBinding include1, LinearLayout infoToken, ImageView ivBackground,
            RelativeLayout list, LinearLayout ll, RecyclerView produkRv, TextView remark,
            ImageButton scan, PowerSpinnerView spCek, GradientRelativeLayout title,
            AppCompatImageView tittle2, TextView tujCounter, AppCompatAutoCompleteTextView tujuan,
            TextInputLayout tujuanLay) {
        this.rootView = rootView;
        this.back = back;
        this.beli = beli;
        this.bottomSheet = bottomSheet;
        this.cekLay = cekLay;
        this.cekToken = cekToken;
        this.contact = contact;
        this.contact2 = contact2;
        this.cvTujuan = cvTujuan;
        this.enduser = enduser;
        this.enduserLay = enduserLay;
        this.gridChange = gridChange;
        this.harga = harga;
        this.hargaJual = hargaJual;
        this.include1 = include1;
        this.infoToken = infoToken;
        this.ivBackground = ivBackground;
        this.list = list;
        this.ll = ll;
        this.produkRv = produkRv;
        this.remark = remark;
        this.scan = scan;
        this.spCek = spCek;
        this.title = title;
        this.tittle2 = tittle2;
        this.tujCounter = tujCounter;
        this.tujuan = tujuan;
        this.tujuanLay = tujuanLay;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPrabayarBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attachment, so the root has no parent-derived
        // layout params until it is added to a container.
        return inflate(inflater, null, false);
    }

    public static ActivityPrabayarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so inflate returns the layout's own root. Passing true would
        // return the parent, and bind would then search from the parent and cast it instead.
        View root = inflater.inflate(R.layout.activity_prabayar, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. Attaching happens before
            // bind, so if a required view is missing, the exception is thrown with the root
            // already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPrabayarBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Trace: if only cek_token is absent, back, beli, bottom_sheet and cekLay are found, and
        // id is then set to R.id.cek_token. That lookup returns null, control jumps past the
        // return with that id, and the message ends in id/cek_token.
        missingId: {
            id = R.id.back;
            // The generic lookup casts its result to the variable's type, so an id that exists on
            // a view of another class throws ClassCastException rather than reaching the null
            // check.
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

            id = R.id.cek_token;
            MaterialButton cekToken = ViewBindings.findChildViewById(rootView, id);
            if (cekToken == null) {
                break missingId;
            }

            id = R.id.contact;
            ImageButton contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.contact2;
            ImageButton contact2 = ViewBindings.findChildViewById(rootView, id);
            if (contact2 == null) {
                break missingId;
            }

            id = R.id.cv_tujuan;
            CardView cvTujuan = ViewBindings.findChildViewById(rootView, id);
            if (cvTujuan == null) {
                break missingId;
            }

            id = R.id.enduser;
            AppCompatAutoCompleteTextView enduser = ViewBindings.findChildViewById(rootView, id);
            if (enduser == null) {
                break missingId;
            }

            id = R.id.enduser_lay;
            RelativeLayout enduserLay = ViewBindings.findChildViewById(rootView, id);
            if (enduserLay == null) {
                break missingId;
            }

            id = R.id.grid_change;
            FloatingActionButton gridChange = ViewBindings.findChildViewById(rootView, id);
            if (gridChange == null) {
                break missingId;
            }

            id = R.id.harga;
            TextView harga = ViewBindings.findChildViewById(rootView, id);
            if (harga == null) {
                break missingId;
            }

            id = R.id.harga_jual;
            TextView hargaJual = ViewBindings.findChildViewById(rootView, id);
            if (hargaJual == null) {
                break missingId;
            }

            id = R.id.include1;
            // Looked up as a plain View; only its InfoTokenBinding wrapper is kept.
            View include1 = ViewBindings.findChildViewById(rootView, id);
            if (include1 == null) {
                break missingId;
            }
            // The nested binding is built mid-sequence, so the lookups from info_token onward run
            // only after InfoTokenBinding.bind returns.
            InfoTokenBinding binding_include1 = InfoTokenBinding.bind(include1);

            id = R.id.info_token;
            LinearLayout infoToken = ViewBindings.findChildViewById(rootView, id);
            if (infoToken == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.list;
            RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.produk_rv;
            RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
            if (produkRv == null) {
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

            id = R.id.sp_cek;
            PowerSpinnerView spCek = ViewBindings.findChildViewById(rootView, id);
            if (spCek == null) {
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

            // Reached only after every null check has passed. The RelativeLayout cast is the last
            // step that can fail.
            return new ActivityPrabayarBinding((RelativeLayout) rootView, back, beli, bottomSheet,
                    cekLay, cekToken, contact, contact2, cvTujuan, enduser, enduserLay, gridChange,
                    harga, hargaJual, binding_include1, infoToken, ivBackground, list, ll, produkRv,
                    remark, scan, spCek, title, tittle2, tujCounter, tujuan, tujuanLay);
        }
        // Converts the failing numeric id into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor inflate declares it. A layout
        // lacking any of these ids fails on every binding attempt, not only on some paths.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of the activity_kirim layout to typed fields so that callers can reach them
 * without looking up ids themselves. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * twenty-eight children by id and hands them to the private constructor only if every one is
 * found. At the first missing id it throws a NullPointerException that names that id, so a
 * returned binding always has every field set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

/**
 * Applies to the whole class, so the compiler reports no warnings for any member.
 */
@SuppressWarnings("all")
public final class ActivityKirimBinding implements ViewBinding{

    /**
     * Holds the layout's top-level view, and getRoot exposes it. It is typed RelativeLayout
     * because bind casts the root it receives to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like each public field below, this is final and is set once in the constructor from a
     * non-null lookup result, so code that reads the binding never needs a null check.
     */
    @NonNull
    public final MaterialButton complen;

    @NonNull
    public final ImageView copySn;

    @NonNull
    public final MaterialCardView cvCetak;

    @NonNull
    public final LottieAnimationView gif;

    @NonNull
    public final LottieAnimationView gifSend;

    @NonNull
    public final TextView harga;

    @NonNull
    public final TextView hargaJual;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LinearLayout jualLl;

    @NonNull
    public final TextView jualTv;

    @NonNull
    public final TextView kembali;

    @NonNull
    public final MaterialButton krmUlang;

    @NonNull
    public final View midd;

    @NonNull
    public final TextView namaProduk;

    @NonNull
    public final TextView noTujuan;

    @NonNull
    public final TextView noTujuanTv;

    @NonNull
    public final CardView report;

    @NonNull
    public final TextView sn;

    @NonNull
    public final TextView snTv;

    @NonNull
    public final CardView statusCv;

    @NonNull
    public final TextView struk;

    @NonNull
    public final TextView tgl;

    @NonNull
    public final GradientRelativeLayout title;

    @NonNull
    public final AppCompatImageView tittle2;

    @NonNull
    public final MaterialButton trxUlang;

    @NonNull
    public final TextView tvKet;

    @NonNull
    public final CardView ulangLay;

    @NonNull
    public final TextView utang;

    /**
     * Private, so bind is the only way to build an instance, and bind calls this only after every
     * lookup has succeeded. Each argument is copied straight into the field of the same name, with
     * no checks of its own.
     */
    private ActivityKirimBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton complen,
            @NonNull ImageView copySn, @NonNull MaterialCardView cvCetak, @NonNull LottieAnimationView gif,
            @NonNull LottieAnimationView gifSend, @NonNull TextView harga, @NonNull TextView hargaJual,
            @NonNull ImageView ivBackground, @NonNull LinearLayout jualLl, @NonNull TextView jualTv,
            @NonNull TextView kembali, @NonNull MaterialButton krmUlang, @NonNull View midd,
            @NonNull TextView namaProduk, @NonNull TextView noTujuan, @NonNull TextView noTujuanTv,
            @NonNull CardView report, @NonNull TextView sn, @NonNull TextView snTv, @NonNull CardView statusCv,
            @NonNull TextView struk, @NonNull TextView tgl,
            @NonNull GradientRelativeLayout title, @NonNull AppCompatImageView tittle2,
            @NonNull MaterialButton trxUlang, @NonNull TextView tvKet, @NonNull CardView ulangLay,
            @NonNull TextView utang) {
        this.rootView = rootView;
        this.complen = complen;
        this.copySn = copySn;
        this.cvCetak = cvCetak;
        this.gif = gif;
        this.gifSend = gifSend;
        this.harga = harga;
        this.hargaJual = hargaJual;
        this.ivBackground = ivBackground;
        this.jualLl = jualLl;
        this.jualTv = jualTv;
        this.kembali = kembali;
        this.krmUlang = krmUlang;
        this.midd = midd;
        this.namaProduk = namaProduk;
        this.noTujuan = noTujuan;
        this.noTujuanTv = noTujuanTv;
        this.report = report;
        this.sn = sn;
        this.snTv = snTv;
        this.statusCv = statusCv;
        this.struk = struk;
        this.tgl = tgl;
        this.title = title;
        this.tittle2 = tittle2;
        this.trxUlang = trxUlang;
        this.tvKet = tvKet;
        this.ulangLay = ulangLay;
        this.utang = utang;
    }

    /**
     * Returns the same root view on every call. An activity would normally pass it to
     * setContentView after inflating.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. With no parent, the inflater has no
     * parent from which to build layout params for the root.
     */
    @NonNull
    public static ActivityKirimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent may be given only to shape the root's layout params, or the root may also be added
     * to it. If attachToParent is true, parent must be non-null, because it is dereferenced
     * directly below.
     */
    @NonNull
    public static ActivityKirimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asked for it. With a
        // non-null parent, it still builds the root's layout params from that parent.
        View root = inflater.inflate(R.layout.activity_kirim, parent, false);
        // Attaching here, after inflating with false, gives the root itself to bind. If the
        // inflater attached instead, it would return the parent, and bind would search the wrong
        // view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflating and binding share this one path, so an inflated layout gets the same
        // missing-view check as a root passed to bind directly.
        return bind(root);
    }

    /**
     * Searches rootView for each required child in a fixed order, from complen through utang.
     * rootView must be a RelativeLayout, or the cast at the end fails with a ClassCastException
     * after all lookups have succeeded.
     */
    @NonNull
    public static ActivityKirimBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Every break leaves this block with id still holding the id that was not found. A
        // complete set of lookups reaches the return inside, so the code after the block runs only
        // on failure.
        missingId: {
            // The first lookup. If copy_sn were absent but complen present, this id would already
            // be overwritten by R.id.copy_sn when the break happens, so the error would name
            // copy_sn.
            id = R.id.complen;
            MaterialButton complen = ViewBindings.findChildViewById(rootView, id);
            if (complen == null) {
                break missingId;
            }

            id = R.id.copy_sn;
            ImageView copySn = ViewBindings.findChildViewById(rootView, id);
            if (copySn == null) {
                break missingId;
            }

            id = R.id.cv_cetak;
            MaterialCardView cvCetak = ViewBindings.findChildViewById(rootView, id);
            if (cvCetak == null) {
                break missingId;
            }

            id = R.id.gif;
            LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }

            id = R.id.gif_send;
            LottieAnimationView gifSend = ViewBindings.findChildViewById(rootView, id);
            if (gifSend == null) {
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

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.jual_ll;
            LinearLayout jualLl = ViewBindings.findChildViewById(rootView, id);
            if (jualLl == null) {
                break missingId;
            }

            id = R.id.jual_tv;
            TextView jualTv = ViewBindings.findChildViewById(rootView, id);
            if (jualTv == null) {
                break missingId;
            }

            id = R.id.kembali;
            TextView kembali = ViewBindings.findChildViewById(rootView, id);
            if (kembali == null) {
                break missingId;
            }

            id = R.id.krm_ulang;
            MaterialButton krmUlang = ViewBindings.findChildViewById(rootView, id);
            if (krmUlang == null) {
                break missingId;
            }

            id = R.id.midd;
            // Declared as a plain View, so this lookup accepts a view of any type under this id.
            View midd = ViewBindings.findChildViewById(rootView, id);
            if (midd == null) {
                break missingId;
            }

            id = R.id.nama_produk;
            TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
            if (namaProduk == null) {
                break missingId;
            }

            id = R.id.no_tujuan;
            TextView noTujuan = ViewBindings.findChildViewById(rootView, id);
            if (noTujuan == null) {
                break missingId;
            }

            id = R.id.no_tujuan_tv;
            TextView noTujuanTv = ViewBindings.findChildViewById(rootView, id);
            if (noTujuanTv == null) {
                break missingId;
            }

            id = R.id.report;
            CardView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.sn;
            TextView sn = ViewBindings.findChildViewById(rootView, id);
            if (sn == null) {
                break missingId;
            }

            id = R.id.sn_tv;
            TextView snTv = ViewBindings.findChildViewById(rootView, id);
            if (snTv == null) {
                break missingId;
            }

            id = R.id.statusCv;
            CardView statusCv = ViewBindings.findChildViewById(rootView, id);
            if (statusCv == null) {
                break missingId;
            }

            id = R.id.struk;
            TextView struk = ViewBindings.findChildViewById(rootView, id);
            if (struk == null) {
                break missingId;
            }

            id = R.id.tgl;
            TextView tgl = ViewBindings.findChildViewById(rootView, id);
            if (tgl == null) {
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

            id = R.id.trx_ulang;
            MaterialButton trxUlang = ViewBindings.findChildViewById(rootView, id);
            if (trxUlang == null) {
                break missingId;
            }

            id = R.id.tv_ket;
            TextView tvKet = ViewBindings.findChildViewById(rootView, id);
            if (tvKet == null) {
                break missingId;
            }

            id = R.id.ulang_lay;
            CardView ulangLay = ViewBindings.findChildViewById(rootView, id);
            if (ulangLay == null) {
                break missingId;
            }

            id = R.id.utang;
            TextView utang = ViewBindings.findChildViewById(rootView, id);
            if (utang == null) {
                break missingId;
            }

            // Reached only when all twenty-eight lookups returned non-null views. The cast matches
            // the declared type of rootView and of getRoot.
            return new ActivityKirimBinding((RelativeLayout) rootView, complen, copySn, cvCetak, gif, gifSend, harga,
                    hargaJual, ivBackground, jualLl, jualTv, kembali, krmUlang, midd, namaProduk, noTujuan, noTujuanTv,
                    report, sn, snTv, statusCv, struk, tgl, title, tittle2, trxUlang, tvKet,
                    ulangLay, utang);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry, so the
        // message names the view rather than an integer. If several views are missing, only the
        // first one in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

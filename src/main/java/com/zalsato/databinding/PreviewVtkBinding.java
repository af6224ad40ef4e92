/*
 * Holds typed references to the views of the preview_vtk layout, so callers can reach them without
 * their own lookups. Creation goes through inflate, which inflates the layout and hands the root
 * to bind. bind looks up each required view by ID in a fixed order, wraps the two included
 * sub-layouts in their own binding classes, and passes everything to the private constructor. If
 * any lookup returns null, bind stops at that point and throws a NullPointerException naming the
 * first missing ID, so a binding is never built with only some of its views. Once built, every
 * reference is final and points into the one view tree whose root getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Each instance wraps a single inflated tree and keeps no state beyond these view
 * references.
 */
public final class PreviewVtkBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which meets the ViewBinding contract with the
     * narrower RelativeLayout type. bind casts whatever root it receives to this type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adm;

    @NonNull
    public final LinearLayout admLay;

    @NonNull
    public final TextView admTt;

    @NonNull
    public final TextView admTv;

    @NonNull
    public final LinearLayout akhir;

    @NonNull
    public final TextView akhir1;

    @NonNull
    public final LinearLayout awal;

    @NonNull
    public final TextView awal1;

    @NonNull
    public final TextView awal2;

    @NonNull
    public final MaterialButton buttonConnect;

    @NonNull
    public final MaterialButton buttonPrint;

    @NonNull
    public final FloatingActionButton fabSet;

    @NonNull
    public final LinearLayout fbutton;

    @NonNull
    public final TextView foot1;

    @NonNull
    public final LinearLayout footLay;

    /**
     * Not a raw view: bind finds the included view with ID garis and wraps it with
     * GarisRincianBinding.bind. The views inside that sub-layout are reached through this object
     * rather than through fields here.
     */
    @NonNull
    public final GarisRincianBinding garis;

    @NonNull
    public final LinearLayout garisbyrLay;

    @NonNull
    public final LinearLayout head;

    @NonNull
    public final TextView head1;

    @NonNull
    public final TextView idpel;

    @NonNull
    public final TextView idpelTt;

    @NonNull
    public final TextView idpelTv;

    /**
     * Like garis, this holds a wrapper: the view with ID includes is passed to
     * InfoTanggalStrukBinding.bind, and only the resulting binding is stored.
     */
    @NonNull
    public final InfoTanggalStrukBinding includes;

    @NonNull
    public final TextView jenis;

    @NonNull
    public final LinearLayout lnama;

    @NonNull
    public final ImageView logoInput;

    @NonNull
    public final LinearLayout lpaket;

    @NonNull
    public final TextView nama;

    @NonNull
    public final TextView namaTt;

    @NonNull
    public final TextView namaTv;

    @NonNull
    public final TextView paket;

    @NonNull
    public final TextView paketTt;

    @NonNull
    public final TextView paketTv;

    @NonNull
    public final LinearLayout paketll;

    @NonNull
    public final LinearLayout previewPrint;

    @NonNull
    public final TextView ref;

    @NonNull
    public final TextView refTt;

    @NonNull
    public final TextView refTv;

    @NonNull
    public final LinearLayout reflay;

    @NonNull
    public final MaterialButton shared;

    /**
     * A widget from the kingja switchbutton library rather than a platform or Material view. Its
     * lookup follows the same null check as every other field.
     */
    @NonNull
    public final SwitchMultiButton strukSwitch;

    @NonNull
    public final TextView tag;

    @NonNull
    public final TextView tagTt;

    @NonNull
    public final TextView tagTv;

    @NonNull
    public final TextView ttag;

    @NonNull
    public final LinearLayout ttagLay;

    @NonNull
    public final TextView ttagTt;

    @NonNull
    public final TextView ttagTv;

    @NonNull
    public final TextView txtPrinterStatus;

    /**
     * Receives every view already resolved by bind, in the same positional order as the fields.
     * Most parameters share the type TextView or LinearLayout, so swapping two arguments still
     * compiles but wires a field to the wrong view.
     */
    private PreviewVtkBinding(@NonNull RelativeLayout rootView, @NonNull TextView adm,
            @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
            @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal,
            @NonNull TextView awal1, @NonNull TextView awal2, @NonNull MaterialButton buttonConnect,
            @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet,
            @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay,
            @NonNull GarisRincianBinding garis, @NonNull LinearLayout garisbyrLay,
            @NonNull LinearLayout head, @NonNull TextView head1, @NonNull TextView idpel,
            @NonNull TextView idpelTt, @NonNull TextView idpelTv,
            @NonNull InfoTanggalStrukBinding includes, @NonNull TextView jenis,
            @NonNull LinearLayout lnama, @NonNull ImageView logoInput, @NonNull LinearLayout lpaket,
            @NonNull TextView nama, @NonNull TextView namaTt, @NonNull TextView namaTv,
            @NonNull TextView paket, @NonNull TextView paketTt, @NonNull TextView paketTv,
            @NonNull LinearLayout paketll, @NonNull LinearLayout previewPrint, @NonNull TextView ref,
            @NonNull TextView refTt, @NonNull TextView refTv, @NonNull LinearLayout reflay,
            @NonNull MaterialButton shared, @NonNull SwitchMultiButton strukSwitch,
            @NonNull TextView tag, @NonNull TextView tagTt, @NonNull TextView tagTv,
            @NonNull TextView ttag, @NonNull LinearLayout ttagLay, @NonNull TextView ttagTt,
            @NonNull TextView ttagTv, @NonNull TextView txtPrinterStatus) {
        // Stores each argument without checks. The @NonNull annotations on the fields hold only
        // because bind rejects every null before calling here.
        this.rootView = rootView;
        this.adm = adm;
        this.admLay = admLay;
        this.admTt = admTt;
        this.admTv = admTv;
        this.akhir = akhir;
        this.akhir1 = akhir1;
        this.awal = awal;
        this.awal1 = awal1;
        this.awal2 = awal2;
        this.buttonConnect = buttonConnect;
        this.buttonPrint = buttonPrint;
        this.fabSet = fabSet;
        this.fbutton = fbutton;
        this.foot1 = foot1;
        this.footLay = footLay;
        this.garis = garis;
        this.garisbyrLay = garisbyrLay;
        this.head = head;
        this.head1 = head1;
        this.idpel = idpel;
        this.idpelTt = idpelTt;
        this.idpelTv = idpelTv;
        this.includes = includes;
        this.jenis = jenis;
        this.lnama = lnama;
        this.logoInput = logoInput;
        this.lpaket = lpaket;
        this.nama = nama;
        this.namaTt = namaTt;
        this.namaTv = namaTv;
        this.paket = paket;
        this.paketTt = paketTt;
        this.paketTv = paketTv;
        this.paketll = paketll;
        this.previewPrint = previewPrint;
        this.ref = ref;
        this.refTt = refTt;
        this.refTv = refTv;
        this.reflay = reflay;
        this.shared = shared;
        this.strukSwitch = strukSwitch;
        this.tag = tag;
        this.tagTt = tagTt;
        this.tagTv = tagTv;
        this.ttag = ttag;
        this.ttagLay = ttagLay;
        this.ttagTt = ttagTt;
        this.ttagTv = ttagTv;
        this.txtPrinterStatus = txtPrinterStatus;
    }

    /**
     * Returns the same root for the whole life of the binding. This is the view a caller places on
     * screen; the other fields are descendants of it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root gets no layout params from a container and is not
     * attached, so the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static PreviewVtkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly. With attachToParent false, a parent may still be given so the inflater can size
     * the root for it.
     */
    @NonNull
    public static PreviewVtkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachment is requested. With true,
        // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
        // root. A non-null parent still lets the inflater build layout params suited to it for the
        // root.
        View root = inflater.inflate(R.layout.preview_vtk, parent, false);
        if (attachToParent) {
            // Attaching by hand here gives the same end result as inflating with attachToRoot
            // true, while keeping root pointing at the layout itself.
            parent.addView(root);
        }
        // bind runs after addView, so if it throws for a missing view, the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any view already inflated from a matching layout, not just one from inflate. Its
     * root must be a RelativeLayout that contains every required ID among its descendants.
     */
    @NonNull
    public static PreviewVtkBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed. Each step assigns it before searching, which keeps it in step with
        // the current lookup.
        int id;
        // Labeled block used as a single exit for every failure. Each null check does break
        // missingId, skipping the constructor call and landing on the error code after the block.
        // For example, if adm is found but admLay is not, id equals R.id.admLay at the break and
        // the message names that ID. Lookups after it are never tried, so only the first missing
        // view in this order is reported.
        missingId: {
            id = R.id.adm;
            // findChildViewById searches the root's children and their descendants, child by
            // child, and returns the first match or null; the root itself is never matched. Its
            // generic result is cast to the declared type on assignment. A view with the right ID
            // but another class therefore throws ClassCastException instead of taking the
            // missing-view path.
            TextView adm = ViewBindings.findChildViewById(rootView, id);
            if (adm == null) {
                break missingId;
            }

            id = R.id.admLay;
            LinearLayout admLay = ViewBindings.findChildViewById(rootView, id);
            if (admLay == null) {
                break missingId;
            }

            id = R.id.adm_tt;
            TextView admTt = ViewBindings.findChildViewById(rootView, id);
            if (admTt == null) {
                break missingId;
            }

            id = R.id.adm_tv;
            TextView admTv = ViewBindings.findChildViewById(rootView, id);
            if (admTv == null) {
                break missingId;
            }

            id = R.id.akhir;
            LinearLayout akhir = ViewBindings.findChildViewById(rootView, id);
            if (akhir == null) {
                break missingId;
            }

            id = R.id.akhir1;
            TextView akhir1 = ViewBindings.findChildViewById(rootView, id);
            if (akhir1 == null) {
                break missingId;
            }

            id = R.id.awal;
            LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
            if (awal == null) {
                break missingId;
            }

            id = R.id.awal1;
            TextView awal1 = ViewBindings.findChildViewById(rootView, id);
            if (awal1 == null) {
                break missingId;
            }

            id = R.id.awal2;
            TextView awal2 = ViewBindings.findChildViewById(rootView, id);
            if (awal2 == null) {
                break missingId;
            }

            id = R.id.button_connect;
            MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
            if (buttonConnect == null) {
                break missingId;
            }

            id = R.id.button_print;
            MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrint == null) {
                break missingId;
            }

            id = R.id.fab_set;
            FloatingActionButton fabSet = ViewBindings.findChildViewById(rootView, id);
            if (fabSet == null) {
                break missingId;
            }

            id = R.id.fbutton;
            LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
            if (fbutton == null) {
                break missingId;
            }

            id = R.id.foot1;
            TextView foot1 = ViewBindings.findChildViewById(rootView, id);
            if (foot1 == null) {
                break missingId;
            }

            id = R.id.foot_lay;
            LinearLayout footLay = ViewBindings.findChildViewById(rootView, id);
            if (footLay == null) {
                break missingId;
            }

            id = R.id.garis;
            // Looked up as a plain View because the field keeps a binding, not this view. The null
            // check comes before GarisRincianBinding.bind, so a missing include is reported under
            // the ID garis.
            View garis = ViewBindings.findChildViewById(rootView, id);
            if (garis == null) {
                break missingId;
            }
            // Built as soon as the include is found, in lookup order. If a later lookup fails,
            // this sub-binding is simply dropped along with the views found so far.
            GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

            id = R.id.garisbyr_lay;
            LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
            if (garisbyrLay == null) {
                break missingId;
            }

            id = R.id.head;
            LinearLayout head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.head1;
            TextView head1 = ViewBindings.findChildViewById(rootView, id);
            if (head1 == null) {
                break missingId;
            }

            id = R.id.idpel;
            TextView idpel = ViewBindings.findChildViewById(rootView, id);
            if (idpel == null) {
                break missingId;
            }

            id = R.id.idpel_tt;
            TextView idpelTt = ViewBindings.findChildViewById(rootView, id);
            if (idpelTt == null) {
                break missingId;
            }

            id = R.id.idpel_tv;
            TextView idpelTv = ViewBindings.findChildViewById(rootView, id);
            if (idpelTv == null) {
                break missingId;
            }

            id = R.id.includes;
            // Same two-step pattern as garis: find the included root as a View, check it for null,
            // then wrap it.
            View includes = ViewBindings.findChildViewById(rootView, id);
            if (includes == null) {
                break missingId;
            }
            // Only this wrapper reaches the constructor. The raw includes view is not kept
            // anywhere in this class.
            InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);

            id = R.id.jenis;
            TextView jenis = ViewBindings.findChildViewById(rootView, id);
            if (jenis == null) {
                break missingId;
            }

            id = R.id.lnama;
            LinearLayout lnama = ViewBindings.findChildViewById(rootView, id);
            if (lnama == null) {
                break missingId;
            }

            id = R.id.logo_input;
            ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
            if (logoInput == null) {
                break missingId;
            }

            id = R.id.lpaket;
            LinearLayout lpaket = ViewBindings.findChildViewById(rootView, id);
            if (lpaket == null) {
                break missingId;
            }

            id = R.id.nama;
            TextView nama = ViewBindings.findChildViewById(rootView, id);
            if (nama == null) {
                break missingId;
            }

            id = R.id.nama_tt;
            TextView namaTt = ViewBindings.findChildViewById(rootView, id);
            if (namaTt == null) {
                break missingId;
            }

            id = R.id.nama_tv;
            TextView namaTv = ViewBindings.findChildViewById(rootView, id);
            if (namaTv == null) {
                break missingId;
            }

            id = R.id.paket;
            TextView paket = ViewBindings.findChildViewById(rootView, id);
            if (paket == null) {
                break missingId;
            }

            id = R.id.paket_tt;
            TextView paketTt = ViewBindings.findChildViewById(rootView, id);
            if (paketTt == null) {
                break missingId;
            }

            id = R.id.paket_tv;
            TextView paketTv = ViewBindings.findChildViewById(rootView, id);
            if (paketTv == null) {
                break missingId;
            }

            id = R.id.paketll;
            LinearLayout paketll = ViewBindings.findChildViewById(rootView, id);
            if (paketll == null) {
                break missingId;
            }

            id = R.id.previewPrint;
            LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
            if (previewPrint == null) {
                break missingId;
            }

            id = R.id.ref;
            TextView ref = ViewBindings.findChildViewById(rootView, id);
            if (ref == null) {
                break missingId;
            }

            id = R.id.ref_tt;
            TextView refTt = ViewBindings.findChildViewById(rootView, id);
            if (refTt == null) {
                break missingId;
            }

            id = R.id.ref_tv;
            TextView refTv = ViewBindings.findChildViewById(rootView, id);
            if (refTv == null) {
                break missingId;
            }

            id = R.id.reflay;
            LinearLayout reflay = ViewBindings.findChildViewById(rootView, id);
            if (reflay == null) {
                break missingId;
            }

            id = R.id.shared;
            MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
            if (shared == null) {
                break missingId;
            }

            id = R.id.struk_switch;
            // Assigned to the library type through the same generic cast as the platform views, so
            // the layout must declare this exact widget class under struk_switch.
            SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
            if (strukSwitch == null) {
                break missingId;
            }

            id = R.id.tag;
            TextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.tag_tt;
            TextView tagTt = ViewBindings.findChildViewById(rootView, id);
            if (tagTt == null) {
                break missingId;
            }

            id = R.id.tag_tv;
            TextView tagTv = ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missingId;
            }

            id = R.id.ttag;
            TextView ttag = ViewBindings.findChildViewById(rootView, id);
            if (ttag == null) {
                break missingId;
            }

            id = R.id.ttagLay;
            LinearLayout ttagLay = ViewBindings.findChildViewById(rootView, id);
            if (ttagLay == null) {
                break missingId;
            }

            id = R.id.ttag_tt;
            TextView ttagTt = ViewBindings.findChildViewById(rootView, id);
            if (ttagTt == null) {
                break missingId;
            }

            id = R.id.ttag_tv;
            TextView ttagTv = ViewBindings.findChildViewById(rootView, id);
            if (ttagTv == null) {
                break missingId;
            }

            id = R.id.txtPrinterStatus;
            // Last required lookup. Reaching the return below means every lookup in the block
            // found a view.
            TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtPrinterStatus == null) {
                break missingId;
            }

            // Until this cast, nothing checks the root's type, so a root that is not a
            // RelativeLayout passes every lookup and then throws ClassCastException here. The
            // argument order must match the constructor's parameter list exactly, with the two
            // sub-bindings in place of their raw views.
            return new PreviewVtkBinding((RelativeLayout) rootView, adm, admLay, admTt, admTv,
                    akhir, akhir1, awal, awal1, awal2, buttonConnect, buttonPrint, fabSet, fbutton,
                    foot1, footLay, binding_garis, garisbyrLay, head, head1, idpel, idpelTt, idpelTv,
                    binding_includes, jenis, lnama, logoInput, lpaket, nama, namaTt, namaTv, paket,
                    paketTt, paketTv, paketll, previewPrint, ref, refTt, refTv, reflay, shared,
                    strukSwitch, tag, tagTt, tagTv, ttag, ttagLay, ttagTt, ttagTv,
                    txtPrinterStatus);
        }
        // Turns the numeric ID into its full resource name, such as "com.zalsato:id/adm", so the
        // message names the view. getResourceName throws Resources.NotFoundException if the ID is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break. So this exception means the tree has no view with that ID
        // below the root, perhaps because the ID is only on the root itself, which
        // findChildViewById does not match. Callers see NullPointerException for any missing view,
        // not only for null arguments.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

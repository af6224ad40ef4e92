/*
 * Holds typed references to the views of the preview_ppob layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an existing root view straight to bind. bind looks up each
 * required child by ID in a fixed order. It turns the two included sub-layouts into their own
 * binding objects. Only then does it call the private constructor, so every public field of a
 * returned instance refers to a view that was found. If any lookup fails, no instance is returned
 * and an exception names the first absent ID.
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
 * Instances never change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class PreviewPpobBinding
        implements ViewBinding {
    
    /**
     * The layout's top-level view, kept private and exposed through getRoot; bind casts the view
     * it receives to RelativeLayout, so the layout root must be that type.
     */
    private final RelativeLayout rootView;
    
    public final LinearLayout akhir;
    
    public final TextView akhir1;
    
    public final LinearLayout awal;
    
    public final TextView awal1;
    
    public final TextView awal2;
    
    public final MaterialButton buttonConnect;
    
    public final MaterialButton buttonPrint;
    
    public final FloatingActionButton fabSet;
    
    public final LinearLayout fbutton;
    
    public final TextView foot1;
    
    public final LinearLayout footLay;
    
    public final LinearLayout head;
    
    public final TextView head1;
    
    /**
     * Nested binding built by passing the view with ID include to InfoTagihanPpobBinding.bind
     * while this binding is being made.
     */
    public final InfoTagihanPpobBinding include;
    
    /**
     * Nested binding built the same way from the view with ID includes, using
     * InfoTanggalStrukBinding.bind.
     */
    public final InfoTanggalStrukBinding includes;
    
    public final ImageView logoInput;
    
    public final TextView paket;
    
    public final LinearLayout pernyataanLay;
    
    public final LinearLayout previewPrint;
    
    public final LinearLayout pstll;
    
    public final MaterialButton shared;
    
    public final SwitchMultiButton strukSwitch;
    
    public final TextView txtPrinterStatus;
    
    /**
     * Only stores the views bind has already found and does no checking of its own, so the
     * guarantee that no field is null comes entirely from bind.
     */
    private PreviewPpobBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1, @NonNull TextView awal2, @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay, @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTagihanPpobBinding include, @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput, @NonNull TextView paket, @NonNull LinearLayout pernyataanLay, @NonNull LinearLayout previewPrint, @NonNull LinearLayout pstll, @NonNull MaterialButton shared, @NonNull SwitchMultiButton strukSwitch, @NonNull TextView txtPrinterStatus) {
        this.rootView = rootView;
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
        this.head = head;
        this.head1 = head1;
        this.include = include;
        this.includes = includes;
        this.logoInput = logoInput;
        this.paket = paket;
        this.pernyataanLay = pernyataanLay;
        this.previewPrint = previewPrint;
        this.pstll = pstll;
        this.shared = shared;
        this.strukSwitch = strukSwitch;
        this.txtPrinterStatus = txtPrinterStatus;
    }
    
    /**
     * Returns the same view that bind received, not a copy or a new lookup.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent; the caller decides where to place it.
     */
    @NonNull
    public static PreviewPpobBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static PreviewPpobBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true, because an
        // attaching inflate returns the parent rather than the layout's own root, and bind needs
        // that root. Passing parent still lets the root take layout params suited to that parent.
        View root = layoutInflater.inflate(R.layout.preview_ppob, parent, false);
        if (attachToParent) {
            // Attaching happens here instead, after inflation; this line uses parent, so a true
            // attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static PreviewPpobBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and the block is left, id still
        // holds the ID that was not found.
        int id;
        // Labeled block: any break skips the return and falls to the error path below, and the
        // block can only be completed by returning a finished binding.
        missingId:
        {
            // Lookups run in this order and stop at the first miss; for example, if akhir and
            // akhir1 are found but awal is not, id is R.id.awal and no later view is searched for.
            id = R.id.akhir;
            LinearLayout akhir = ViewBindings.findChildViewById(rootView, id);
            if (akhir == null) break missingId;
            id = R.id.akhir1;
            TextView akhir1 = ViewBindings.findChildViewById(rootView, id);
            if (akhir1 == null) break missingId;
            id = R.id.awal;
            LinearLayout awal = ViewBindings.findChildViewById(rootView, id);
            if (awal == null) break missingId;
            id = R.id.awal1;
            TextView awal1 = ViewBindings.findChildViewById(rootView, id);
            if (awal1 == null) break missingId;
            id = R.id.awal2;
            TextView awal2 = ViewBindings.findChildViewById(rootView, id);
            if (awal2 == null) break missingId;
            id = R.id.button_connect;
            MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
            if (buttonConnect == null) break missingId;
            id = R.id.button_print;
            MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrint == null) break missingId;
            id = R.id.fab_set;
            FloatingActionButton fabSet = ViewBindings.findChildViewById(rootView, id);
            if (fabSet == null) break missingId;
            id = R.id.fbutton;
            LinearLayout fbutton = ViewBindings.findChildViewById(rootView, id);
            if (fbutton == null) break missingId;
            id = R.id.foot1;
            TextView foot1 = ViewBindings.findChildViewById(rootView, id);
            if (foot1 == null) break missingId;
            id = R.id.foot_lay;
            LinearLayout footLay = ViewBindings.findChildViewById(rootView, id);
            if (footLay == null) break missingId;
            id = R.id.head;
            LinearLayout head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) break missingId;
            id = R.id.head1;
            TextView head1 = ViewBindings.findChildViewById(rootView, id);
            if (head1 == null) break missingId;
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) break missingId;
            // The included view is checked for null first and only then handed to
            // InfoTagihanPpobBinding.bind, whose result becomes the include field.
            InfoTagihanPpobBinding binding_include = InfoTagihanPpobBinding.bind(include);
            id = R.id.includes;
            View includes = ViewBindings.findChildViewById(rootView, id);
            if (includes == null) break missingId;
            InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);
            id = R.id.logo_input;
            ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
            if (logoInput == null) break missingId;
            id = R.id.paket;
            TextView paket = ViewBindings.findChildViewById(rootView, id);
            if (paket == null) break missingId;
            id = R.id.pernyataanLay;
            LinearLayout pernyataanLay = ViewBindings.findChildViewById(rootView, id);
            if (pernyataanLay == null) break missingId;
            id = R.id.previewPrint;
            LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
            if (previewPrint == null) break missingId;
            id = R.id.pstll;
            LinearLayout pstll = ViewBindings.findChildViewById(rootView, id);
            if (pstll == null) break missingId;
            id = R.id.shared;
            MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
            if (shared == null) break missingId;
            id = R.id.struk_switch;
            SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
            if (strukSwitch == null) break missingId;
            id = R.id.txtPrinterStatus;
            TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtPrinterStatus == null) break missingId;
            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // root view is not a RelativeLayout.
            return new PreviewPpobBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, head, head1, binding_include, binding_includes, logoInput, paket, pernyataanLay, previewPrint, pstll, shared, strukSwitch, txtPrinterStatus);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so in the example
        // above the message ends in id/awal rather than showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing rather than by returning null, so a caller never
        // holds a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
}

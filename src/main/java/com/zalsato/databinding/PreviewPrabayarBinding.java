/*
 * Holds typed references to the views of the preview_prabayar layout, following the same pattern
 * as the other preview binding. Both inflate overloads inflate that layout and pass its root to
 * bind, and callers with an existing view can call bind directly. bind finds each required child
 * by ID in a set order and binds the two included sub-layouts as InfoTokenPlnBinding and
 * InfoTanggalStrukBinding. It builds the instance only after all lookups succeed. On the first
 * absent ID it throws instead of returning. Compared with the other preview, this layout also
 * requires the footPra2 to footPra4, garisSub, subsidi and subsidiLay views, and it does not look
 * up paket, pernyataanLay or pstll.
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
 * Every field is final and assigned once in the private constructor, which only bind calls, so a
 * binding keeps the same views for its whole life.
 */
public final class PreviewPrabayarBinding
        implements ViewBinding {
    
    /**
     * Top-level view of the layout, returned by getRoot; it must be a RelativeLayout because bind
     * casts the given root to that type.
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
    
    public final TextView footPra2;
    
    public final TextView footPra3;
    
    public final TextView footPra4;
    
    public final TextView garisSub;
    
    public final LinearLayout head;
    
    public final TextView head1;
    
    /**
     * Nested binding made by passing the view with ID include to InfoTokenPlnBinding.bind, unlike
     * the other preview, which binds its include with a different class.
     */
    public final InfoTokenPlnBinding include;
    
    /**
     * Nested binding made from the view with ID includes through InfoTanggalStrukBinding.bind, the
     * same class the other preview uses for its includes.
     */
    public final InfoTanggalStrukBinding includes;
    
    public final ImageView logoInput;
    
    public final LinearLayout previewPrint;
    
    public final MaterialButton shared;
    
    public final SwitchMultiButton strukSwitch;
    
    public final TextView subsidi;
    
    /**
     * A RelativeLayout found by ID below the root, separate from rootView even though both have
     * the same type.
     */
    public final RelativeLayout subsidiLay;
    
    public final TextView txtPrinterStatus;
    
    /**
     * Only assigns fields; the arguments arrive already checked by bind, so this constructor does
     * no validation of its own.
     */
    private PreviewPrabayarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout akhir, @NonNull TextView akhir1, @NonNull LinearLayout awal, @NonNull TextView awal1, @NonNull TextView awal2, @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint, @NonNull FloatingActionButton fabSet, @NonNull LinearLayout fbutton, @NonNull TextView foot1, @NonNull LinearLayout footLay, @NonNull TextView footPra2, @NonNull TextView footPra3, @NonNull TextView footPra4, @NonNull TextView garisSub, @NonNull LinearLayout head, @NonNull TextView head1, @NonNull InfoTokenPlnBinding include, @NonNull InfoTanggalStrukBinding includes, @NonNull ImageView logoInput, @NonNull LinearLayout previewPrint, @NonNull MaterialButton shared, @NonNull SwitchMultiButton strukSwitch, @NonNull TextView subsidi, @NonNull RelativeLayout subsidiLay, @NonNull TextView txtPrinterStatus) {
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
        this.footPra2 = footPra2;
        this.footPra3 = footPra3;
        this.footPra4 = footPra4;
        this.garisSub = garisSub;
        this.head = head;
        this.head1 = head1;
        this.include = include;
        this.includes = includes;
        this.logoInput = logoInput;
        this.previewPrint = previewPrint;
        this.shared = shared;
        this.strukSwitch = strukSwitch;
        this.subsidi = subsidi;
        this.subsidiLay = subsidiLay;
        this.txtPrinterStatus = txtPrinterStatus;
    }
    
    /**
     * Returns the root view that bind was given.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    /**
     * Uses no parent and no attachment, so the returned root carries no layout params taken from a
     * parent.
     */
    @NonNull
    public static PreviewPrabayarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static PreviewPrabayarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater: inflating with attach set would return
        // the parent instead of this layout's root, which bind must receive. The parent is still
        // passed so that the root's layout params fit it.
        View root = layoutInflater.inflate(R.layout.preview_prabayar, parent, false);
        if (attachToParent) {
            // The root is added to parent only after inflation; this call needs a non-null parent
            // whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static PreviewPrabayarBinding bind(@NonNull View rootView) {
        // Each step stores its ID here before searching, so after a failed search id is exactly
        // the ID to report.
        int id;
        // Every failed lookup breaks out of this labeled block to the error path; success leaves
        // only through the return at its end.
        missingId:
        {
            // The search order decides which ID is reported when several are absent: if both
            // garisSub and subsidi are missing, only garisSub is named because it is searched
            // first.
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
            // If footPra2 is found but footPra3 is not, the block is left with id set to
            // R.id.footPra3, and footPra4 and every later view are never searched for.
            id = R.id.footPra2;
            TextView footPra2 = ViewBindings.findChildViewById(rootView, id);
            if (footPra2 == null) break missingId;
            id = R.id.footPra3;
            TextView footPra3 = ViewBindings.findChildViewById(rootView, id);
            if (footPra3 == null) break missingId;
            id = R.id.footPra4;
            TextView footPra4 = ViewBindings.findChildViewById(rootView, id);
            if (footPra4 == null) break missingId;
            id = R.id.garisSub;
            TextView garisSub = ViewBindings.findChildViewById(rootView, id);
            if (garisSub == null) break missingId;
            id = R.id.head;
            LinearLayout head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) break missingId;
            id = R.id.head1;
            TextView head1 = ViewBindings.findChildViewById(rootView, id);
            if (head1 == null) break missingId;
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) break missingId;
            // Converted only after the null check above, so InfoTokenPlnBinding.bind always
            // receives a view that was found.
            InfoTokenPlnBinding binding_include = InfoTokenPlnBinding.bind(include);
            id = R.id.includes;
            View includes = ViewBindings.findChildViewById(rootView, id);
            if (includes == null) break missingId;
            InfoTanggalStrukBinding binding_includes = InfoTanggalStrukBinding.bind(includes);
            id = R.id.logo_input;
            ImageView logoInput = ViewBindings.findChildViewById(rootView, id);
            if (logoInput == null) break missingId;
            id = R.id.previewPrint;
            LinearLayout previewPrint = ViewBindings.findChildViewById(rootView, id);
            if (previewPrint == null) break missingId;
            id = R.id.shared;
            MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
            if (shared == null) break missingId;
            id = R.id.struk_switch;
            SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
            if (strukSwitch == null) break missingId;
            id = R.id.subsidi;
            TextView subsidi = ViewBindings.findChildViewById(rootView, id);
            if (subsidi == null) break missingId;
            id = R.id.subsidi_lay;
            // Looked up and null-checked like the others, so subsidiLay is a required child, not
            // an optional one.
            RelativeLayout subsidiLay = ViewBindings.findChildViewById(rootView, id);
            if (subsidiLay == null) break missingId;
            id = R.id.txtPrinterStatus;
            TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtPrinterStatus == null) break missingId;
            // Reached only after all lookups and both nested bindings succeed; casting a root that
            // is not a RelativeLayout throws ClassCastException here.
            return new PreviewPrabayarBinding((RelativeLayout) rootView, akhir, akhir1, awal, awal1, awal2, buttonConnect, buttonPrint, fabSet, fbutton, foot1, footLay, footPra2, footPra3, footPra4, garisSub, head, head1, binding_include, binding_includes, logoInput, previewPrint, shared, strukSwitch, subsidi, subsidiLay, txtPrinterStatus);
        }
        // Converts the numeric ID into its package:type/entry name, so for the footPra3 case the
        // message ends in id/footPra3.
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is reported through an exception rather than a null return, so a partly
        // built binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
}

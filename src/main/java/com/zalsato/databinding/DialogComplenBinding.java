/*
 * Binds the twelve named views of the dialog_complen layout, held under a RelativeLayout root, to
 * final fields: two buttons, two cards, one edit text, one TextInputLayout and six text views.
 * Either inflate overload inflates the layout and forwards its top view to bind. bind looks up the
 * ids one after another and builds the binding only if every one resolves. Any missing view ends
 * the call with a NullPointerException naming it, so no field of a returned binding is null.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogComplenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton batal;

    @NonNull
    public final MaterialButton kirim;

    @NonNull
    public final TextView namaProduk;

    @NonNull
    public final TextView noTujuan;

    @NonNull
    public final TextInputEditText pesanKomplen;

    @NonNull
    public final MaterialCardView report;

    @NonNull
    public final MaterialCardView saldoCv;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView statusTxt;

    @NonNull
    public final TextView tgl;

    @NonNull
    public final TextInputLayout tilAdd;

    @NonNull
    public final TextView tujuanTxt;

    /**
     * Private and reached only from bind once all twelve lookups have succeeded; it stores the
     * references without checks.
     */
    private DialogComplenBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton batal, @NonNull MaterialButton kirim,
            @NonNull TextView namaProduk, @NonNull TextView noTujuan,
            @NonNull TextInputEditText pesanKomplen, @NonNull MaterialCardView report,
            @NonNull MaterialCardView saldoCv, @NonNull TextView status,
            @NonNull TextView statusTxt, @NonNull TextView tgl, @NonNull TextInputLayout tilAdd,
            @NonNull TextView tujuanTxt) {
        this.rootView = rootView;
        this.batal = batal;
        this.kirim = kirim;
        this.namaProduk = namaProduk;
        this.noTujuan = noTujuan;
        this.pesanKomplen = pesanKomplen;
        this.report = report;
        this.saldoCv = saldoCv;
        this.status = status;
        this.statusTxt = statusTxt;
        this.tgl = tgl;
        this.tilAdd = tilAdd;
        this.tujuanTxt = tujuanTxt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogComplenBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root is neither attached nor given
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogComplenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the RelativeLayout at the top of the layout
        // instead of parent, keeping bind's cast valid; parent only shapes the layout params.
        View root = inflater.inflate(R.layout.dialog_complen, parent, false);
        // addView is called on parent directly, so a true attachToParent with a null parent is not
        // allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogComplenBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.batal;
            MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
            if (batal == null) {
                break missingId;
            }

            id = R.id.kirim;
            MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
            if (kirim == null) {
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

            id = R.id.pesan_komplen;
            TextInputEditText pesanKomplen = ViewBindings.findChildViewById(rootView, id);
            if (pesanKomplen == null) {
                break missingId;
            }

            id = R.id.report;
            // report and saldoCv are both looked up as MaterialCardView; a view of another type
            // under either id fails the cast of findChildViewById's generic result with
            // ClassCastException rather than yielding null.
            MaterialCardView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.saldo_cv;
            MaterialCardView saldoCv = ViewBindings.findChildViewById(rootView, id);
            if (saldoCv == null) {
                break missingId;
            }

            // status and statusTxt are separate ids looked up in turn, and the order decides the
            // message: if both are absent it names status.
            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // This id keeps its camel case, so a failure here would read
            // "com.zalsato:id/statusTxt".
            id = R.id.statusTxt;
            TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
            if (statusTxt == null) {
                break missingId;
            }

            id = R.id.tgl;
            TextView tgl = ViewBindings.findChildViewById(rootView, id);
            if (tgl == null) {
                break missingId;
            }

            id = R.id.til_add;
            TextInputLayout tilAdd = ViewBindings.findChildViewById(rootView, id);
            if (tilAdd == null) {
                break missingId;
            }

            id = R.id.tujuanTxt;
            TextView tujuanTxt = ViewBindings.findChildViewById(rootView, id);
            if (tujuanTxt == null) {
                break missingId;
            }

            // Every lookup has passed, so this is the only exit that returns; a root that is not a
            // RelativeLayout still fails here with ClassCastException.
            return new DialogComplenBinding((RelativeLayout) rootView, batal, kirim, namaProduk,
                    noTujuan, pesanKomplen, report, saldoCv, status, statusTxt, tgl, tilAdd,
                    tujuanTxt);
        }
        // Produces e.g. "com.zalsato:id/til_add" when til_add is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null upholds bind's @NonNull result and names the view
        // rather than its integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

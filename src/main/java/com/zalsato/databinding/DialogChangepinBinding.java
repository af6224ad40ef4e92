/*
 * Binds the nine named views of the dialog_changepin layout and its FrameLayout root to final
 * fields, sparing callers repeated view lookups. Both inflate overloads build the layout and pass
 * its top view to bind. bind checks each id in a fixed order and constructs the binding only after
 * all nine are found. The first absent view aborts with a NullPointerException naming it, so every
 * field of a returned binding is non-null.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogChangepinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton close;

    @NonNull
    public final TextInputEditText pinBaru;

    @NonNull
    public final TextInputEditText pinBaru2;

    @NonNull
    public final TextInputEditText pinLama;

    @NonNull
    public final MaterialButton simpan;

    @NonNull
    public final TextInputLayout tilPinBaru;

    @NonNull
    public final TextInputLayout tilPinBaru2;

    @NonNull
    public final TextInputLayout tilPinLama;

    @NonNull
    public final TextView tv;

    /**
     * Only bind calls this, after all lookups succeed, so the constructor just stores the
     * references.
     */
    private DialogChangepinBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton close,
            @NonNull TextInputEditText pinBaru, @NonNull TextInputEditText pinBaru2,
            @NonNull TextInputEditText pinLama, @NonNull MaterialButton simpan,
            @NonNull TextInputLayout tilPinBaru, @NonNull TextInputLayout tilPinBaru2,
            @NonNull TextInputLayout tilPinLama, @NonNull TextView tv) {
        this.rootView = rootView;
        this.close = close;
        this.pinBaru = pinBaru;
        this.pinBaru2 = pinBaru2;
        this.pinLama = pinLama;
        this.simpan = simpan;
        this.tilPinBaru = tilPinBaru;
        this.tilPinBaru2 = tilPinBaru2;
        this.tilPinLama = tilPinLama;
        this.tv = tv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangepinBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment; the root then gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangepinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's top view rather than
        // parent, which bind needs for its cast; parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_changepin, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangepinBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // Each lookup runs only if the previous one succeeded, so a single call reports at
            // most one missing id.
            id = R.id.close;
            MaterialButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The three edit texts are checked in the order pin_baru, pin_baru2, pin_lama, so if
            // pin_baru2 and pin_lama are both absent the error names pin_baru2.
            id = R.id.pin_baru;
            TextInputEditText pinBaru = ViewBindings.findChildViewById(rootView, id);
            if (pinBaru == null) {
                break missingId;
            }

            id = R.id.pin_baru2;
            TextInputEditText pinBaru2 = ViewBindings.findChildViewById(rootView, id);
            if (pinBaru2 == null) {
                break missingId;
            }

            id = R.id.pin_lama;
            TextInputEditText pinLama = ViewBindings.findChildViewById(rootView, id);
            if (pinLama == null) {
                break missingId;
            }

            id = R.id.simpan;
            MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
            if (simpan == null) {
                break missingId;
            }

            id = R.id.til_pin_baru;
            TextInputLayout tilPinBaru = ViewBindings.findChildViewById(rootView, id);
            if (tilPinBaru == null) {
                break missingId;
            }

            id = R.id.til_pin_baru2;
            TextInputLayout tilPinBaru2 = ViewBindings.findChildViewById(rootView, id);
            if (tilPinBaru2 == null) {
                break missingId;
            }

            id = R.id.til_pin_lama;
            TextInputLayout tilPinLama = ViewBindings.findChildViewById(rootView, id);
            if (tilPinLama == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The cast assumes the bound view is the layout's FrameLayout top view; any other view
            // type fails here with ClassCastException even when all nine children were found.
            return new DialogChangepinBinding((FrameLayout) rootView, close, pinBaru, pinBaru2,
                    pinLama, simpan, tilPinBaru, tilPinBaru2, tilPinLama, tv);
        }
        // The message gives the full resource name, e.g. "com.zalsato:id/pin_lama".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown instead of returning null so callers never receive a partly
        // bound dialog.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

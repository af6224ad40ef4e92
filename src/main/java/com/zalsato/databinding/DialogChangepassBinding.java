/*
 * Holds direct references to the eleven named views of the dialog_changepass layout and its
 * FrameLayout root, so callers read fields instead of searching the view tree. Either inflate
 * overload builds the layout and hands its top view to bind. bind looks up each required id in a
 * fixed order and constructs the binding only when all of them are present. A missing view ends
 * the call with a NullPointerException naming that id, so a binding that exists always has every
 * field non-null; instances hold nothing beyond these final references.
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

public final class DialogChangepassBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton close;

    @NonNull
    public final TextInputEditText newpass;

    @NonNull
    public final TextInputEditText newpass2;

    @NonNull
    public final TextInputEditText oldpass;

    @NonNull
    public final TextInputEditText pin;

    @NonNull
    public final MaterialButton simpan;

    @NonNull
    public final TextInputLayout tilNewpass;

    @NonNull
    public final TextInputLayout tilNewpass2;

    @NonNull
    public final TextInputLayout tilOldpass;

    @NonNull
    public final TextInputLayout tilPin;

    @NonNull
    public final TextView tv;

    /**
     * Private, so bind is the only way in; it stores the references unchecked because bind has
     * already rejected every null.
     */
    private DialogChangepassBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton close, @NonNull TextInputEditText newpass,
            @NonNull TextInputEditText newpass2, @NonNull TextInputEditText oldpass,
            @NonNull TextInputEditText pin, @NonNull MaterialButton simpan,
            @NonNull TextInputLayout tilNewpass, @NonNull TextInputLayout tilNewpass2,
            @NonNull TextInputLayout tilOldpass, @NonNull TextInputLayout tilPin,
            @NonNull TextView tv) {
        this.rootView = rootView;
        this.close = close;
        this.newpass = newpass;
        this.newpass2 = newpass2;
        this.oldpass = oldpass;
        this.pin = pin;
        this.simpan = simpan;
        this.tilNewpass = tilNewpass;
        this.tilNewpass2 = tilNewpass2;
        this.tilOldpass = tilOldpass;
        this.tilPin = tilPin;
        this.tv = tv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangepassBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params from a container and attaches
        // nothing, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangepassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own top view
        // rather than parent, and that top view is what bind casts and searches; a given parent
        // still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.dialog_changepass, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly, after inflation and before the children are looked up.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangepassBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // Lookups run in this order and each runs only if the previous one succeeded, so at
            // most one id is reported: if oldpass and pin are both absent, id ends as
            // R.id.oldpass.
            id = R.id.close;
            // findChildViewById searches below rootView and yields null when no view carries the
            // id; the generic result is cast to the declared type, so a view of another class
            // under this id fails with ClassCastException instead.
            MaterialButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.newpass;
            TextInputEditText newpass = ViewBindings.findChildViewById(rootView, id);
            if (newpass == null) {
                break missingId;
            }

            id = R.id.newpass2;
            TextInputEditText newpass2 = ViewBindings.findChildViewById(rootView, id);
            if (newpass2 == null) {
                break missingId;
            }

            id = R.id.oldpass;
            TextInputEditText oldpass = ViewBindings.findChildViewById(rootView, id);
            if (oldpass == null) {
                break missingId;
            }

            id = R.id.pin;
            TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.simpan;
            MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
            if (simpan == null) {
                break missingId;
            }

            id = R.id.til_newpass;
            TextInputLayout tilNewpass = ViewBindings.findChildViewById(rootView, id);
            if (tilNewpass == null) {
                break missingId;
            }

            id = R.id.til_newpass2;
            TextInputLayout tilNewpass2 = ViewBindings.findChildViewById(rootView, id);
            if (tilNewpass2 == null) {
                break missingId;
            }

            id = R.id.til_oldpass;
            TextInputLayout tilOldpass = ViewBindings.findChildViewById(rootView, id);
            if (tilOldpass == null) {
                break missingId;
            }

            id = R.id.til_pin;
            TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
            if (tilPin == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The cast requires rootView to be a FrameLayout; any other view type throws
            // ClassCastException here, after every lookup has passed.
            return new DialogChangepassBinding((FrameLayout) rootView, close, newpass, newpass2,
                    oldpass, pin, simpan, tilNewpass, tilNewpass2, tilOldpass, tilPin, tv);
        }
        // Reached only through a break. getResourceName gives "package:type/entry", e.g.
        // "com.zalsato:id/newpass" when newpass is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract, and the message carries
        // the resolved name rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

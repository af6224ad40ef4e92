/*
 * Declares typed handles for the views of the registration_fragment layout, along with the static
 * entry points that create them through the data binding library. The inflate overloads pass
 * R.layout.registration_fragment to ViewDataBinding.inflateInternal. The bind overloads wrap a
 * view tree that is already inflated. Both return a concrete subclass whose constructor fills the
 * nine view fields. Overloads without a component argument resolve
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one, so
 * every path ends in the same library call.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationFragmentBinding extends ViewDataBinding {

    /**
     * The view fields are final and set once in the constructor, so each points at a view inside
     * this instance's own inflated tree for its whole life.
     */
    public final EditText codeEt;

    public final LinearLayout codeLl;

    public final TextView codeSentDescriptionTv;

    public final Button codeSubmitBtn;

    public final ImageView iconIv;

    public final EditText phonEt;

    public final MaterialButton phoneContinueBtn;

    public final LinearLayout phoneLl;

    public final TextView resendCodeTv;

    /**
     * _localFieldCount tells the base class how many observable fields it must track, and
     * subclasses pass that count along with the views they located in the inflated tree.
     */
    protected RegistrationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText codeEt, LinearLayout codeLl, TextView codeSentDescriptionTv, Button codeSubmitBtn,
            ImageView iconIv, EditText phonEt, MaterialButton phoneContinueBtn, LinearLayout phoneLl,
            TextView resendCodeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEt = codeEt;
        this.codeLl = codeLl;
        this.codeSentDescriptionTv = codeSentDescriptionTv;
        this.codeSubmitBtn = codeSubmitBtn;
        this.iconIv = iconIv;
        this.phonEt = phonEt;
        this.phoneContinueBtn = phoneContinueBtn;
        this.phoneLl = phoneLl;
        this.resendCodeTv = resendCodeTv;
    }

    /**
     * root supplies layout parameters for the inflated tree and, when attachToRoot is true,
     * becomes the parent the tree is added to.
     */
    @NonNull
    public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegistrationFragmentBinding>inflateInternal(inflater, R.layout.registration_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false inflates the layout with no parent and leaves it
        // detached for the caller to place.
        return ViewDataBinding.<RegistrationFragmentBinding>inflateInternal(inflater, R.layout.registration_fragment, null, false, component);
    }

    @NonNull
    public static RegistrationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegistrationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind returns a general binding, so the result is cast, and
        // view is expected to be the root of a registration_fragment layout.
        return (RegistrationFragmentBinding)bind(component, view, R.layout.registration_fragment);
    }
}

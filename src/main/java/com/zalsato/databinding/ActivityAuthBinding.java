/*
 * Gives typed access to the activity_auth views through data binding. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its twin, and those twins
 * hand R.layout.activity_auth to ViewDataBinding, which inflates or binds the layout and returns
 * the concrete binding. Every view field is set once in the constructor and cannot change
 * afterwards.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.zalsato.R;
import com.zalsato.countdownview.CountDownView;

/**
 * Data binding base for activity_auth. It holds the layout's views that have ids as final fields,
 * which are filled once by ActivityAuthBindingImpl.
 */
public abstract class ActivityAuthBinding extends ViewDataBinding {

    public final EditText codeEt;

    public final LinearLayout codeLl;

    public final TextView codeSentDescriptionTv;

    public final MaterialButton codeSubmitBtn;

    /**
     * count is a CountDownView from com.zalsato.countdownview, not a platform view.
     */
    public final CountDownView count;

    public final LottieAnimationView gifLoad;

    public final ImageView iconIv;

    public final EditText phonEt;

    public final MaterialButton phoneContinueBtn;

    public final LinearLayout phoneLl;

    public final TextView resendCodeTv;

    /**
     * Only subclasses call this; the views arrive already looked up, and the first three arguments
     * go straight to ViewDataBinding.
     */
    protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText codeEt, LinearLayout codeLl, TextView codeSentDescriptionTv,
            MaterialButton codeSubmitBtn, CountDownView count, LottieAnimationView gifLoad,
            ImageView iconIv, EditText phonEt, MaterialButton phoneContinueBtn, LinearLayout phoneLl,
            TextView resendCodeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEt = codeEt;
        this.codeLl = codeLl;
        this.codeSentDescriptionTv = codeSentDescriptionTv;
        this.codeSubmitBtn = codeSubmitBtn;
        this.count = count;
        this.gifLoad = gifLoad;
        this.iconIv = iconIv;
        this.phonEt = phonEt;
        this.phoneContinueBtn = phoneContinueBtn;
        this.phoneLl = phoneLl;
        this.resendCodeTv = resendCodeTv;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_auth and adds it to root only when attachToRoot is
        // true; root may be null when attachToRoot is false.
        return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and no attaching, the layout is built detached and the caller places
        // getRoot() itself.
        return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, null, false, component);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // bind builds the binding for the activity_auth layout id over view; the cast assumes view
        // comes from that layout.
        return (ActivityAuthBinding)bind(component, view, R.layout.activity_auth);
    }
}

/*
 * Binds the authentication screen layout through the data binding framework. A static table gives
 * each named child view a slot in a twelve-entry array, and the constructor hands those views to
 * the superclass. A dirty-flag word records whether a rebind is pending. No variables or observed
 * fields are bound, so a rebind only clears that flag.
 */
package com.zalsato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsato.R;

public class ActivityAuthBindingImpl extends ActivityAuthBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 of the mapped array is the root RelativeLayout; the
        // highest slot, 11, is why mapBindings is asked for 12 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconIv, 1);
        sViewsWithIds.put(R.id.phoneLl, 2);
        sViewsWithIds.put(R.id.phonEt, 3);
        sViewsWithIds.put(R.id.phoneContinueBtn, 4);
        sViewsWithIds.put(R.id.codeLl, 5);
        sViewsWithIds.put(R.id.codeSentDescriptionTv, 6);
        sViewsWithIds.put(R.id.count, 7);
        sViewsWithIds.put(R.id.codeEt, 8);
        sViewsWithIds.put(R.id.resendCodeTv, 9);
        sViewsWithIds.put(R.id.codeSubmitBtn, 10);
        sViewsWithIds.put(R.id.gif_load, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the superclass's parameter order, not slot order, so each cast index must
        // match the slot from the static table, e.g. codeEt is slot 8 and is passed first.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.zalsato.countdownview.CountDownView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on root so it can be found
        // again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bindings dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written under the instance lock because executeBindings clears them during the
        // rebind pass, which can run apart from the caller.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: any id is accepted, nothing is stored, and true is
        // reported.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}

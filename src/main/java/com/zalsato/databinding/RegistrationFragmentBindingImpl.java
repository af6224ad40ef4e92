/*
 * Concrete binding for registration_fragment that locates its nine views and the root in one pass
 * and keeps a dirty-flag word for rebinding. The public constructor calls mapBindings, which fills
 * a ten-slot array guided by sViewsWithIds. The private constructor then hands slots 1 to 9 to the
 * base class fields and keeps slot 0 as the root RelativeLayout. invalidateAll marks the binding
 * dirty and schedules a rebind, and executeBindings clears the flag. With no variables and no
 * observed fields, a rebind writes nothing to the views.
 */
package com.zalsato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsato.R;

public class RegistrationFragmentBindingImpl extends RegistrationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, with slot 0 left for the root, so
        // the highest slot, 9, needs the array size of 10 that is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconIv, 1);
        sViewsWithIds.put(R.id.phoneLl, 2);
        sViewsWithIds.put(R.id.phonEt, 3);
        sViewsWithIds.put(R.id.phoneContinueBtn, 4);
        sViewsWithIds.put(R.id.codeLl, 5);
        sViewsWithIds.put(R.id.codeSentDescriptionTv, 6);
        sViewsWithIds.put(R.id.codeEt, 7);
        sViewsWithIds.put(R.id.resendCodeTv, 8);
        sViewsWithIds.put(R.id.codeSubmitBtn, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public RegistrationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RegistrationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout observes no fields, which is why
        // onFieldChange can return false for every call.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, and setRootTag then attaches this
        // binding to the root view so it can be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only inside blocks synchronized on this, so a call from
        // another thread cannot interleave with executeBindings clearing it.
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
        boolean variableSet = true;
            // Any variable id is accepted and true is returned without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

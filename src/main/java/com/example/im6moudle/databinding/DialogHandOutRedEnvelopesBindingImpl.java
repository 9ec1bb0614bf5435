/*
 * Finds the views of dialog_hand_out_red_envelopes and tracks whether a rebind is pending. The
 * layout has no expressions, so no view values are set. mapBindings fills a six-slot array, with
 * slot 0 for the root and slots 1 to 5 as listed in sViewsWithIds. The array constructor casts
 * those slots into the superclass fields. invalidateAll sets the dirty flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class DialogHandOutRedEnvelopesBindingImpl extends DialogHandOutRedEnvelopesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.tv_shell_num goes to slot 1, which the array constructor passes on as
        // tvShellNum.
        sViewsWithIds.put(R.id.tv_shell_num, 1);
        sViewsWithIds.put(R.id.tv_service_charge, 2);
        sViewsWithIds.put(R.id.tv_group_num, 3);
        sViewsWithIds.put(R.id.btn_group_share_cancle, 4);
        sViewsWithIds.put(R.id.btn_group_share, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public DialogHandOutRedEnvelopesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root plus the five registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogHandOutRedEnvelopesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run from slot 5 down to slot 1 to match the superclass parameter order, so
        // slot 5 becomes btnGroupShare.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout. Clearing its plain tag and then calling setRootTag lets
        // this binding be found later from the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a non-zero check reads this value, so storing 1 is enough to mark the
                // binding dirty.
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

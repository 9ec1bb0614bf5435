/*
 * Finds the views of dialog_receive_red_envelope and tracks whether a rebind is pending. The
 * layout has no expressions, so no view values are assigned. mapBindings walks the view tree into
 * a twelve-slot array: slot 0 is the root and slots 1 to 11 follow sViewsWithIds. The array
 * constructor casts each slot into its superclass field. invalidateAll marks the binding dirty and
 * requests a rebind, executeBindings only clears that mark, and hasPendingBindings reports it.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class DialogReceiveRedEnvelopeBindingImpl extends DialogReceiveRedEnvelopeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered in layout order. For example, R.id.red_envelop_account goes to slot
        // 9, which the array constructor passes on as redEnvelopAccount.
        sViewsWithIds.put(R.id.grab_red_envelope, 1);
        sViewsWithIds.put(R.id.red_envelop_bg, 2);
        sViewsWithIds.put(R.id.red_envelop_icon, 3);
        sViewsWithIds.put(R.id.red_envelop_name, 4);
        sViewsWithIds.put(R.id.grab_red_envelope_layout, 5);
        sViewsWithIds.put(R.id.grab_red_envelope_content, 6);
        sViewsWithIds.put(R.id.grab_red_envelope_image, 7);
        sViewsWithIds.put(R.id.red_envelop_account_layout, 8);
        sViewsWithIds.put(R.id.red_envelop_account, 9);
        sViewsWithIds.put(R.id.red_envelop_content, 10);
        sViewsWithIds.put(R.id.red_envelop_to_detail, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public DialogReceiveRedEnvelopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the root plus the eleven registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public DialogReceiveRedEnvelopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass's alphabetical parameter order, not slot order.
        // Slot 1 comes first as grabRedEnvelope, then slot 6 as grabRedEnvelopeContent. Each cast
        // must match the view type declared in the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.common.base.image.V6ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.common.base.image.V6ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.common.base.image.V6ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and setRootTag then stores
        // this binding on the root so the binding can be recovered from the view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a non-zero check reads the flag, so writing 1 replaces the all-ones
                // starting value and marks the binding dirty.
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

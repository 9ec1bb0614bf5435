/*
 * This is the concrete binding for the shell red envelope layout. Its constructor collects eleven
 * views into an array and casts slots 1 to 10 into the parent's fields in a fixed order. Since the
 * layout has no variables or observable fields, the only state is mDirtyFlags. invalidateAll sets
 * it to 1 and schedules a rebind, and executeBindings clears it to 0 without changing any view.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

/**
 * The layout has no variables or expressions, so binding work is only dirty-flag bookkeeping.
 */
public class ActivityImRedEnvelopeWithShellBindingImpl extends ActivityImRedEnvelopeWithShellBinding {

    /**
     * sIncludes is null because nothing is included. sViewsWithIds gives each id its slot; for
     * example, R.id.et_total_conch_num maps to 3, and the constructor casts that slot to EditText
     * for etTotalConchNum.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_available_credit, 1);
        sViewsWithIds.put(R.id.tv_remaining_shells, 2);
        sViewsWithIds.put(R.id.et_total_conch_num, 3);
        sViewsWithIds.put(R.id.et_total_send_num, 4);
        sViewsWithIds.put(R.id.iv_pin_icon, 5);
        sViewsWithIds.put(R.id.ll_group_layout, 6);
        sViewsWithIds.put(R.id.tv_group_size, 7);
        sViewsWithIds.put(R.id.tv_shell_num, 8);
        sViewsWithIds.put(R.id.tv_service_charge, 9);
        sViewsWithIds.put(R.id.bt_sed_red_envelope, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityImRedEnvelopeWithShellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 11: the root at index 0 plus ten mapped ids at 1 to 10, so
        // R.id.bt_sed_red_envelope lands in the last slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to a fixed type. If the layout changed a view's class, the cast would
     * throw ClassCastException while the binding is being built.
     */
    public ActivityImRedEnvelopeWithShellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The root here is a LinearLayout. Its mapping tag is cleared, then setRootTag records
        // this binding on the root view for later lookup.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after mDirtyFlags was initialised to all ones, leaving it at 1 with one rebind
        // queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is used, since the layout has a single flag; requestRebind then queues
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is 1 after construction or invalidateAll, which returns true, and 0 after
        // executeBindings, which returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, because there are no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change reported here ever leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The rebind only resets the flag under the lock; no view property is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

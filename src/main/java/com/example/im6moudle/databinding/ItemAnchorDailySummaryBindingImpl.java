/*
 * Binds the item_anchor_daily_summary layout, which holds no variables or expressions. The
 * constructor collects the root and six id-tagged views through mapBindings, casts each into the
 * parent's fields and marks the binding dirty. Dirty state is one long guarded by this binding's
 * monitor. invalidateAll sets it and requests a pass, and executeBindings clears it.
 */
package com.example.im6moudle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class ItemAnchorDailySummaryBindingImpl extends ItemAnchorDailySummaryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are given in put order, from 1 to 6. The expend view takes slot 1 and the
        // RecyclerView slot 6.
        sViewsWithIds.put(R.id.v_daily_summary_added_users_expend_view, 1);
        sViewsWithIds.put(R.id.iv_new_user_icon, 2);
        sViewsWithIds.put(R.id.tv_add_user_type_name, 3);
        sViewsWithIds.put(R.id.tv_add_user_count, 4);
        sViewsWithIds.put(R.id.iv_expend_arrow, 5);
        sViewsWithIds.put(R.id.rv_added_user_list, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAnchorDailySummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers root slot 0 plus the six mapped ids, so indices run from 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemAnchorDailySummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent's alphabetical parameters, not slot order. For example,
        // ivExpendArrow is first but reads bindings[5], since iv_expend_arrow was put with 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // The root must be a ConstraintLayout, or this cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings write under, so
            // the value read is not stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id even though no variable exists to receive the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so it never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

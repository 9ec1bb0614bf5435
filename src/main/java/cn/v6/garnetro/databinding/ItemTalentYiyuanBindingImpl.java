/*
 * Concrete binding for item_talent_yiyuan. One mapBindings pass fills a twelve-element array: slot
 * 0 is the root ConstraintLayout and slots 1 to 11 come from sViewsWithIds. The second constructor
 * casts each slot to its widget type and passes it to the parent in the parent's parameter order.
 * Dirty tracking uses a single bit: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. No values are ever pushed into the views.
 */
package cn.v6.garnetro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public class ItemTalentYiyuanBindingImpl extends ItemTalentYiyuanBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.iv_edit, 2);
        sViewsWithIds.put(R.id.ll_buy, 3);
        sViewsWithIds.put(R.id.tv_price_rmb, 4);
        sViewsWithIds.put(R.id.tv_yiyuan_used, 5);
        sViewsWithIds.put(R.id.tv_yiyuan_used_tips, 6);
        sViewsWithIds.put(R.id.group_used, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.iv_hot_tag, 9);
        sViewsWithIds.put(R.id.tv_days, 10);
        sViewsWithIds.put(R.id.music_line_bottom, 11);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemTalentYiyuanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 12 is the largest slot, 11, plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemTalentYiyuanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, groupUsed is the second view
        // argument but is read from slot 7, and tvDays is read from slot 10.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Group) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[3]
            , (View) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the root's existing tag, then setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that a rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 1 replaces any earlier value. That keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Accepts any variableId and stores nothing; the result is true in every case.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this always reports that nothing needs rebinding.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the entire pass; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for fragment_switch_account. mapBindings fills a two-slot array with the root
 * LinearLayout in slot 0 and switch_account_view in slot 1, and the private constructor hands slot
 * 1 to the parent. The layout has no variables or observed fields, so mDirtyFlags only records
 * that a rebind was requested. executeBindings clears the flags and leaves the views unchanged.
 */
package cn.v6.garnetro.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import cn.v6.garnetro.login.widget.BaseSwitchAccountView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

public class FragmentSwitchAccountBindingImpl extends FragmentSwitchAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each view with an id has its own slot.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the bindings[1] the private constructor casts to
        // BaseSwitchAccountView.
        sViewsWithIds.put(R.id.switch_account_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSwitchAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSwitchAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BaseSwitchAccountView) bindings[1]
            );
        // The root must be a LinearLayout. If the layout's root type changes, this cast throws
        // ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything because the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A non-zero value means a requested rebind has not yet run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    /**
     * No observed fields, so a change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts all ones, and invalidateAll in the constructor narrows it to 0x1L.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

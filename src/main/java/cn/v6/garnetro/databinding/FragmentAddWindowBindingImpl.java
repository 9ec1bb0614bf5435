/*
 * Builds the add-window binding from an inflated view tree. mapBindings scans for three slots and
 * returns them in an array. The constructor passes slots 1 and 2 to the base class, keeps slot 0
 * as the root, tags the root with this binding and requests a rebind. mDirtyFlags is the only
 * mutable state and is touched only under the instance lock.
 */
package cn.v6.garnetro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Concrete binding for the add-window layout; it has no variables, so binding only clears dirty
 * flags.
 */
public class FragmentAddWindowBindingImpl extends FragmentAddWindowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; the text and the button take slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_add_content, 1);
        sViewsWithIds.put(R.id.tv_commit, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentAddWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root plus the two id'd views from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentAddWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, edit text then button, which
        // matches slots 1 then 2.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, narrowing mDirtyFlags from its all-ones start value to
        // bit 0 and requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views change, since no expressions are bound; resetting to zero ends the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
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
            // Locked for the same reason as the writes: a 64-bit field may not be read atomically
            // otherwise.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored for any id; the method returns true unconditionally.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

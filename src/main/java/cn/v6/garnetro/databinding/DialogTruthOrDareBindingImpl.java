/*
 * Concrete binding for the truth-or-dare dialog. In one mapBindings pass it finds the
 * ConstraintLayout root and five id'd views, passes the five to the base class and keeps the root
 * itself. The binding has no variables or expressions, so its only state is one dirty bit.
 * invalidateAll sets that bit and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it, each under the instance lock.
 */
package cn.v6.garnetro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public class DialogTruthOrDareBindingImpl extends DialogTruthOrDareBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot where mapBindings stores that view. Slot 0 belongs to the root,
        // so the ids take 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_truth_or_dare_bg, 1);
        sViewsWithIds.put(R.id.iv_dialog_title, 2);
        sViewsWithIds.put(R.id.tv_game_name_and_countdown, 3);
        sViewsWithIds.put(R.id.tv_game_intro, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTruthOrDareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogTruthOrDareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are read back by slot: bindings[5] is iv_close and goes first as ivClose, then
        // bindings[2] the title, bindings[1] the background, bindings[4] the intro text and
        // bindings[3] the name-and-countdown text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.common.base.image.V6ImageView) bindings[2]
            , (com.common.base.image.V6ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding as the value
        // looked up from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the talent empty layout that maps two views: the root FrameLayout in slot 0
 * and the view with id tv_empty in slot 1. The two-argument constructor fills a two-slot array
 * with mapBindings using the static id table. The three-argument constructor hands slot 1, cast to
 * TextView, to the superclass and keeps slot 0 as the root. invalidateAll marks the binding dirty
 * and requests a rebind; executeBindings only clears the flags.
 */
package cn.v6.garnetro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public class ViewTalentEmptyBindingImpl extends ViewTalentEmptyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value 1 is the array slot mapBindings will fill with the view carrying
        // R.id.tv_empty.
        sViewsWithIds.put(R.id.tv_empty, 1);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public ViewTalentEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 2 sizes the array for slot 0, the root, and slot 1, the tv_empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewTalentEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws ClassCastException if the view with id tv_empty is not a TextView; zero
        // local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the tag that marked the root for mapping, now that mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags has every bit set by its initializer at this point; invalidateAll sets it to
        // 0x1 and schedules the first rebind.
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
            // True from construction until executeBindings runs, the only method that zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound to either view, so the rebind only resets the flags and
            // hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the concrete binding for follow_list_item. mapBindings fills a 12-slot array from the
 * view tree. Slot 0 is the root ConstraintLayout, and slots 1 to 11 are the views listed in
 * sViewsWithIds. The constructor casts each slot into the base-class field that matches it. With
 * no variables declared, binding passes only set and clear one dirty bit.
 */
package cn.v6.garnetro.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

public class FollowListItemBindingImpl extends FollowListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child's resource id to its slot. Slot 0 is reserved for the root, which needs
        // no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_identity, 1);
        sViewsWithIds.put(R.id.view_bg_live, 2);
        sViewsWithIds.put(R.id.living_flag, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
        sViewsWithIds.put(R.id.iv_manager, 6);
        sViewsWithIds.put(R.id.iv_guard, 7);
        sViewsWithIds.put(R.id.tv_user_desc, 8);
        sViewsWithIds.put(R.id.iv_follow_more, 9);
        sViewsWithIds.put(R.id.iv_follow_notify, 10);
        sViewsWithIds.put(R.id.div_line, 11);
    }

    public FollowListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FollowListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, so, for example, divLine, its first view
        // parameter, gets bindings[11], which is where R.id.div_line was mapped.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.common.base.image.V6ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            );
        // swipeLayout is the root, so its layout tag is cleared and setRootTag then attaches this
        // binding to the root view.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a binding pass is scheduled, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions, so a pass just resets the dirty state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit is the only state, and requestRebind schedules the pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidation until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

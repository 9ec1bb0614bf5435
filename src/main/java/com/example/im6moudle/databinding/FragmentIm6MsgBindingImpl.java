/*
 * Finds the views of fragment_im6_msg and tracks whether a rebind is pending. No view values are
 * set here. mapBindings fills a five-slot array, with slot 0 for the root and slots 1 to 4 per
 * sViewsWithIds. The array constructor casts each slot into its superclass field. invalidateAll
 * marks the binding dirty and requests a rebind, executeBindings clears the mark, and
 * hasPendingBindings reports it.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class FragmentIm6MsgBindingImpl extends FragmentIm6MsgBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.notification_container goes to slot 1, which the array constructor
        // passes on as notificationContainer.
        sViewsWithIds.put(R.id.notification_container, 1);
        sViewsWithIds.put(R.id.login_container, 2);
        sViewsWithIds.put(R.id.frame_content, 3);
        sViewsWithIds.put(R.id.fl_empty, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentIm6MsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root plus the four registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentIm6MsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go from 4 down to 1 to match the superclass parameter order. Slots 2 and 1 are
        // cast only to View, so any view type in the layout fits them.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and setRootTag then attaches
        // this binding to the root view for later lookup.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a non-zero check reads the flag, so storing 1 is enough to mark the binding
                // dirty.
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

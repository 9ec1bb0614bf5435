/*
 * Finds the views of dialog_cp_sign_v2 and tracks whether a rebind is pending. The layout has no
 * expressions to evaluate, so no view values are ever set here. The two-argument constructor walks
 * the view tree with mapBindings into an eight-slot array: slot 0 holds the root and slots 1 to 7
 * follow sViewsWithIds. The array constructor then casts each slot into the matching superclass
 * field. invalidateAll marks the binding dirty and requests a rebind, executeBindings only clears
 * that mark, and hasPendingBindings reports it.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class DialogCpSignV2BindingImpl extends DialogCpSignV2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.iv_content2 goes
        // to slot 5, which the array constructor passes on as ivContent2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.iv_content1, 4);
        sViewsWithIds.put(R.id.iv_content2, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.tv_btn, 7);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public DialogCpSignV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogCpSignV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order. Slot 3 comes
        // first as contentContainer, and slot 7 becomes tvBtn before slot 6 becomes tvContent.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.common.base.image.V6ImageView) bindings[1]
            , (com.common.base.image.V6ImageView) bindings[4]
            , (com.common.base.image.V6ImageView) bindings[5]
            , (com.common.base.image.V6ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root FrameLayout. Its plain tag is cleared, and setRootTag then records
        // this binding on the root so the binding can be looked up from the view.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only whether the value is non-zero is ever read, so writing 1 simply replaces
                // the all-ones starting value.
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

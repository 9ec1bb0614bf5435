/*
 * Binds the im_conversation_group_menu layout, which declares no variables or expressions. The
 * constructor has mapBindings collect the root and fourteen id-tagged views into one array, and
 * then casts each slot into the matching parent field. It then marks the binding dirty. Dirty
 * state lives in mDirtyFlags, is guarded by the binding's own monitor, and is cleared by
 * executeBindings without touching any view.
 */
package com.example.im6moudle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public class ImConversationGroupMenuBindingImpl extends ImConversationGroupMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are numbered 1 to 14 in put order; for example, announcement_red_dot gets slot 4.
        // The constructor's index casts depend on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.im_group_menu_container, 1);
        sViewsWithIds.put(R.id.announcement_wrap, 2);
        sViewsWithIds.put(R.id.announcement, 3);
        sViewsWithIds.put(R.id.announcement_red_dot, 4);
        sViewsWithIds.put(R.id.sign_in_wrap, 5);
        sViewsWithIds.put(R.id.sign_in, 6);
        sViewsWithIds.put(R.id.sign_in_title, 7);
        sViewsWithIds.put(R.id.game_wrap, 8);
        sViewsWithIds.put(R.id.game, 9);
        sViewsWithIds.put(R.id.game_title, 10);
        sViewsWithIds.put(R.id.welfare_wrap, 11);
        sViewsWithIds.put(R.id.welfare, 12);
        sViewsWithIds.put(R.id.im_group_newpartymsg_container, 13);
        sViewsWithIds.put(R.id.im_group_newpartymsg_tv, 14);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ImConversationGroupMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root slot 0 plus the fourteen mapped ids, so valid indices run from 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ImConversationGroupMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks the slot its id was given. For example, announcement takes
        // bindings[3] and announcementWrap takes bindings[2]. A cast that does not match the view
        // class in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.common.base.image.V6ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding as the root
        // view's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, standing for all of the layout, so any nonzero value means a
                // pass is pending.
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
        // No variables are declared, so it returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0 and nothing is observed, so a change never triggers a rebind.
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

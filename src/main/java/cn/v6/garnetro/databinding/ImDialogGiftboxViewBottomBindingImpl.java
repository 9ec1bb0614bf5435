/*
 * Concrete binding for the gift box's bottom part that looks up its eight views once, at
 * construction, and binds no expressions to them. mapBindings walks the root with the id table to
 * fill a slot array. The second constructor then casts each slot into the superclass field for the
 * same view. The dirty-flag methods only record whether executeBindings has run since the last
 * invalidateAll.
 */
package cn.v6.garnetro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public class ImDialogGiftboxViewBottomBindingImpl extends ImDialogGiftboxViewBottomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root holds slot 0, so the seven ids take slots 1 to 7, and mapBindings is asked for
        // 8 slots. Adding an id means using the next slot and raising that count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager_gift, 1);
        sViewsWithIds.put(R.id.null_boxgift, 2);
        sViewsWithIds.put(R.id.gift_send, 3);
        sViewsWithIds.put(R.id.v_gift_count_bg, 4);
        sViewsWithIds.put(R.id.v_send_count_arrow, 5);
        sViewsWithIds.put(R.id.rl_pay_boxgift, 6);
        sViewsWithIds.put(R.id.tnv_send_gift_count, 7);
    }

    public ImDialogGiftboxViewBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ImDialogGiftboxViewBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose view has a different type fails the cast with a ClassCastException; slot 7,
        // for example, must be a ThinNumView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (cn.v6.giftbox.view.GiftBoxRechargeView) bindings[6]
            , (cn.v6.giftbox.view.ThinNumView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the mapping tag on the root; setRootTag then keeps this binding on the root so it
        // can be looked up from that view.
        this.llGiftboxContent.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears them.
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

    /**
     * Resets the flags only; there are no expressions, so no view changes when the rebind runs.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

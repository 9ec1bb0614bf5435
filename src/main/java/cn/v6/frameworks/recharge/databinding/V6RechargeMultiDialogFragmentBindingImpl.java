/*
 * Concrete binding for the recharge dialog layout that only locates views. mapBindings fills a
 * 15-slot array: slot 0 is the root LinearLayout and slots 1 to 14 follow sViewsWithIds. The
 * second constructor casts those slots into the abstract class's fields. Nothing is bound to
 * expressions, so executeBindings only clears the dirty flag and onFieldChange never reports a
 * change.
 */
package cn.v6.frameworks.recharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.frameworks.recharge.R;

public class V6RechargeMultiDialogFragmentBindingImpl extends V6RechargeMultiDialogFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot; R.id.balanceTv maps to 1, so balanceTv is
        // bindings[1], and rechargeBtn is bindings[14].
        sViewsWithIds.put(R.id.balanceTv, 1);
        sViewsWithIds.put(R.id.customServiceIv, 2);
        sViewsWithIds.put(R.id.rechargeObjRl, 3);
        sViewsWithIds.put(R.id.rechargeObjInfoRl, 4);
        sViewsWithIds.put(R.id.portraitVl, 5);
        sViewsWithIds.put(R.id.nickTv, 6);
        sViewsWithIds.put(R.id.ridTv, 7);
        sViewsWithIds.put(R.id.deleteIv, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.rechargeTypeRl, 11);
        sViewsWithIds.put(R.id.wxPayIv, 12);
        sViewsWithIds.put(R.id.aliPayIv, 13);
        sViewsWithIds.put(R.id.rechargeBtn, 14);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public V6RechargeMultiDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus the fourteen ids above; adding a view with an id needs both a new
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public V6RechargeMultiDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker used for mapping, and setRootTag then
        // stores this binding on the root for later bind calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so hasPendingBindings returns true until the first executeBindings has
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole binding; requestRebind schedules
                // executeBindings.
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

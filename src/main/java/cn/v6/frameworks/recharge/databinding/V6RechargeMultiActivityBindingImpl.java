/*
 * Concrete binding for the recharge page layout that only locates views. mapBindings walks the
 * tree into a 21-slot array: slot 0 is the root LinearLayout and slots 1 to 20 are the views
 * listed in sViewsWithIds. The second constructor then casts those slots and hands them to the
 * abstract class. The first constructor builds the array inside the this(...) call, because Java
 * allows no statement before this or super. No variables or expressions are bound, so
 * executeBindings only clears the dirty flag and onFieldChange never reports a change.
 */
package cn.v6.frameworks.recharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.frameworks.recharge.R;

public class V6RechargeMultiActivityBindingImpl extends V6RechargeMultiActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot; for example, R.id.aliPayIv maps to 15, so the
        // constructor casts bindings[15] to TextView for aliPayIv.
        sViewsWithIds.put(R.id.backIv, 1);
        sViewsWithIds.put(R.id.customServiceIv, 2);
        sViewsWithIds.put(R.id.banlanceIv, 3);
        sViewsWithIds.put(R.id.banlanceTv, 4);
        sViewsWithIds.put(R.id.rechargeObjRl, 5);
        sViewsWithIds.put(R.id.rechargeObjInfoRl, 6);
        sViewsWithIds.put(R.id.portraitVl, 7);
        sViewsWithIds.put(R.id.nickTv, 8);
        sViewsWithIds.put(R.id.ridTv, 9);
        sViewsWithIds.put(R.id.deleteIv, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.rechargeTypeRl, 13);
        sViewsWithIds.put(R.id.wxPayIv, 14);
        sViewsWithIds.put(R.id.aliPayIv, 15);
        sViewsWithIds.put(R.id.eventRl, 16);
        sViewsWithIds.put(R.id.eventNameTv, 17);
        sViewsWithIds.put(R.id.rechargeBtn, 18);
        sViewsWithIds.put(R.id.protocalTv, 19);
        sViewsWithIds.put(R.id.warnInfoTv, 20);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public V6RechargeMultiActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, the root plus the twenty ids above; a new view with an id needs
        // both a new entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public V6RechargeMultiActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker read during mapping, and setRootTag
        // then stores this binding on the root so that bind can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so hasPendingBindings returns true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole binding because nothing else is tracked;
                // requestRebind then schedules executeBindings.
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
            // Resetting to zero is the entire rebind, since no view value is computed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

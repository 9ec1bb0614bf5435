/*
 * Concrete binding for the quick-login dialog layout, which declares no variables or expressions.
 * Its constructor lets mapBindings fill a ten-slot array, with slot 0 holding the root
 * ConstraintLayout and slots 1–9 the views listed in sViewsWithIds. It then hands those views to
 * the superclass in that class's parameter order. A single dirty flag tracks rebinding:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package cn.v6.garnetro.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

public class FragmentQuickLoginDialogBindingImpl extends FragmentQuickLoginDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and the casts in the constructor
        // rely on these exact indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
        sViewsWithIds.put(R.id.login_other_way, 4);
        sViewsWithIds.put(R.id.agree_view, 5);
        sViewsWithIds.put(R.id.registerSelectTag, 6);
        sViewsWithIds.put(R.id.text_i_agreed, 7);
        sViewsWithIds.put(R.id.text_user_agreement, 8);
        sViewsWithIds.put(R.id.text_privacy, 9);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentQuickLoginDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root plus the nine id'd views; a null sIncludes means the layout has
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentQuickLoginDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. Slot order differs from argument order:
        // agreeView comes from slot 5 though it is the first view argument.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root that mapping relied on, then setRootTag records this binding
        // on root so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by now, and this call
        // narrows it to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since there are no variables to track separately.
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
        // With no variables declared, the value is discarded and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so executing bindings only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}

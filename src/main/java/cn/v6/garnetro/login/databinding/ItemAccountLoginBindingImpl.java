/*
 * Concrete binding for item_account_login. mapBindings fills a six-slot array: the root
 * RelativeLayout in slot 0, and iv_avatar, iv_selected, iv_del, tv_account_name and tv_account_now
 * in slots 1 to 5. The private constructor passes those five slots to the parent in order. There
 * are no variables or observed fields, so the dirty-flag cycle only records a requested rebind.
 * executeBindings clears that request without changing any view.
 */
package cn.v6.garnetro.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.base.image.V6ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

public class ItemAccountLoginBindingImpl extends ItemAccountLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each view with an id has its own slot.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the parent constructor's parameter order, so bindings[1] through
        // bindings[5] can be passed straight through.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_selected, 2);
        sViewsWithIds.put(R.id.iv_del, 3);
        sViewsWithIds.put(R.id.tv_account_name, 4);
        sViewsWithIds.put(R.id.tv_account_now, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ItemAccountLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemAccountLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, hence 0. Slots 1 to 5 go in order, so slot 3 (iv_del) becomes ivDel.
        super(bindingComponent, root, 0
            , (V6ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // The root must be a RelativeLayout for this cast. Its tag is cleared before setRootTag
        // stores this binding on the view.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag stands for every binding, because the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a requested rebind has not yet been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts and ignores any variable, because the layout defines none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is updated.
            mDirtyFlags = 0;
        }
    }

    /**
     * This all-ones start value is replaced by 0x1L when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

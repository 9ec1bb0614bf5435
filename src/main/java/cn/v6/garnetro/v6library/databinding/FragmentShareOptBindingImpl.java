/*
 * Concrete binding for the share-options layout. The two-argument constructor has ViewDataBinding
 * scan the root into a four-slot array. The root lands in slot 0, and the static id table places
 * the title, close button and share list in slots 1 to 3. Those slots then go to the parent's
 * constructor. The layout binds no variables or observables, so the dirty flag only marks the
 * binding as pending after invalidateAll and clears it when executeBindings runs.
 */
package cn.v6.garnetro.v6library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.R;

public class FragmentShareOptBindingImpl extends FragmentShareOptBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so the binding already counts as pending before the constructor's invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.rv_share, 3);
    }

    public FragmentShareOptBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        this(bindingComponent,root,
                mapBindings(bindingComponent,root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentShareOptBindingImpl(DataBindingComponent bindingComponent,
                                        View root, Object[] bindings) {
        super(bindingComponent,root,0
                ,(ConstraintLayout) bindings[0]
                ,(ImageView) bindings[2]
                ,(RecyclerView) bindings[3]
                ,(TextView) bindings[1]);
        // Clearing the root's tag removes the layout marker left on the inflated view. setRootTag
        // then tags the root with this binding, so a later bind on the same view finds it.
        this.clContent.setTag(null);
        setRootTag(root);

        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used because nothing is bound. requestRebind schedules
            // executeBindings, which resets the flag to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the id and value are ignored and true is returned for any input.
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

}

/*
 * Binds the program-list dialog layout by walking the inflated tree once: the root goes into slot
 * 0, the ten views in sViewsWithIds go into slots 1 to 10, and each slot is cast into its field in
 * the base binding. After that only dirty-flag state remains. The constructor marks the binding
 * dirty and asks for a rebind, and executeBindings has no expressions to run, so it just clears
 * the flag.
 */
package cn.v6.program.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.program.R;

/**
 * The layout declares no variables, so this binding only resolves views.
 */
public class DialogFragmentProgramListBindingImpl extends DialogFragmentProgramListBinding {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; these numbers must match the casts in
     * the private constructor, e.g. rv_program_list at 8 is cast to RecyclerView.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // slot 0 is the root
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_background, 1);
        sViewsWithIds.put(R.id.iv_program_logo, 2);
        sViewsWithIds.put(R.id.tv_program_room_number, 3);
        sViewsWithIds.put(R.id.layout_subscribe_channel, 4);
        sViewsWithIds.put(R.id.tv_subscribe_channel, 5);
        sViewsWithIds.put(R.id.layout_scroll_view, 6);
        sViewsWithIds.put(R.id.iv_list_background, 7);
        sViewsWithIds.put(R.id.rv_program_list, 8);
        sViewsWithIds.put(R.id.layout_find_more, 9);
        sViewsWithIds.put(R.id.tv_find_more, 10);
    }

    public DialogFragmentProgramListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, the root plus ten ids; adding an id needs both a new entry above
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogFragmentProgramListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.common.base.image.V6ImageView) bindings[1]
            , (com.common.base.image.V6ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.common.base.image.V6ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.layoutRoot.setTag(null);
        // Stores this binding on the root, so a later lookup from that view returns this object.
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the concrete binding for dialog_fragment_app_debug. The library's mapBindings walks the
 * view tree and fills a 22-slot array. Slot 0 holds the root ScrollView, and each button goes to
 * the slot that sViewsWithIds gives its resource id. The constructor casts each slot into the
 * matching base-class field. The layout declares no variables or expressions, so the rebinding
 * machinery only sets and clears a single dirty bit.
 */
package cn.v6.garnetro.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

/**
 * Extends the abstract binding, and its two constructors are the only place its fields are filled.
 */
public class DialogFragmentAppDebugBindingImpl extends DialogFragmentAppDebugBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.upload_screenshot, 1);
        sViewsWithIds.put(R.id.btn_modify_uuid, 2);
        sViewsWithIds.put(R.id.btn_change_version, 3);
        sViewsWithIds.put(R.id.btn_switch_log_print, 4);
        sViewsWithIds.put(R.id.btn_switch_cache_web_view, 5);
        sViewsWithIds.put(R.id.test_page, 6);
        sViewsWithIds.put(R.id.btn_switch_debug, 7);
        sViewsWithIds.put(R.id.btn_switch_pop, 8);
        sViewsWithIds.put(R.id.plug_in_unit, 9);
        sViewsWithIds.put(R.id.is_glide_state, 10);
        sViewsWithIds.put(R.id.is_open_glide_local, 11);
        sViewsWithIds.put(R.id.delete_v6_stream_so_resource, 12);
        sViewsWithIds.put(R.id.delete_v6_smallvedio_so_resource, 13);
        sViewsWithIds.put(R.id.native_more_open, 14);
        sViewsWithIds.put(R.id.native_more_close, 15);
        sViewsWithIds.put(R.id.switch_encode, 16);
        sViewsWithIds.put(R.id.show_live_time, 17);
        sViewsWithIds.put(R.id.open_event_activity, 18);
        sViewsWithIds.put(R.id.btn_exo_test, 19);
        sViewsWithIds.put(R.id.open_auth, 20);
        sViewsWithIds.put(R.id.btn_cancel, 21);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public DialogFragmentAppDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: the root in slot 0 plus twenty-one buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public DialogFragmentAppDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. Arguments follow the base constructor's parameter
        // order, so, for example, btnCancel, the first parameter, receives bindings[21], the slot
        // that R.id.btn_cancel maps to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag once the views are mapped, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which executeBindings later completes.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing else can become dirty. requestRebind then
                // schedules the pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work pending from the time the binding is invalidated until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never asks for a rebind.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

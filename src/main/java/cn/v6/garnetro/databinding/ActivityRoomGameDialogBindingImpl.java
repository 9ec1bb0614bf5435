/*
 * Concrete binding for activity_room_game_dialog that finds its views by id rather than through
 * binding expressions. A static table assigns nine view ids to slots 1 through 9. mapBindings
 * fills a ten-slot array with those views, plus the root in slot 0. The constructor hands the
 * slots to the parent's fields, then tags the root and marks one pass dirty. No variables or
 * observables exist, so executeBindings only clears mDirtyFlags.
 */
package cn.v6.garnetro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public class ActivityRoomGameDialogBindingImpl extends ActivityRoomGameDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. For example,
        // R.id.card_player goes to slot 3, which the constructor passes on as cardPlayer. Slots
        // must be unique and below the count given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_status_bar, 1);
        sViewsWithIds.put(R.id.cl_player_area, 2);
        sViewsWithIds.put(R.id.card_player, 3);
        sViewsWithIds.put(R.id.iv_put_away, 4);
        sViewsWithIds.put(R.id.iv_player_close, 5);
        sViewsWithIds.put(R.id.group_player, 6);
        sViewsWithIds.put(R.id.tv_back_room, 7);
        sViewsWithIds.put(R.id.tv_show_player, 8);
        sViewsWithIds.put(R.id.web_game, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRoomGameDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root in slot 0 plus the nine slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityRoomGameDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (cn.v6.garnetro.widgets.phone.HFCommonWebView) bindings[9]
            );
        // Only the root has its tag cleared; the other nine views are reached through
        // sViewsWithIds by their ids.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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

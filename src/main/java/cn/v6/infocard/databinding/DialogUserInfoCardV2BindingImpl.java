/*
 * Concrete binding for dialog_user_info_card_v2. The constructor collects the layout's views into
 * a 46-slot array by id, hands them to the parent constructor by slot, tags the root, and
 * schedules a first rebind. The layout has no variables and no observable fields, so the only
 * shared state is mDirtyFlags, guarded by synchronized(this). invalidateAll sets mDirtyFlags,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package cn.v6.infocard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.infocard.R;

public class DialogUserInfoCardV2BindingImpl extends DialogUserInfoCardV2Binding {

    /**
     * Null because no included layouts are mapped, so mapBindings only has to fill slots from
     * sViewsWithIds.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 45 are used here and
        // slot 0 is left for the root, which gives the 46 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.iv_card_info_frame maps to slot 1, and the constructor reads bindings[1]
        // as the HFImageView for ivCardInfoFrame.
        sViewsWithIds.put(R.id.iv_card_info_frame, 1);
        sViewsWithIds.put(R.id.cs_info_content, 2);
        sViewsWithIds.put(R.id.cs_bottom_area, 3);
        sViewsWithIds.put(R.id.btn_private_chat, 4);
        sViewsWithIds.put(R.id.btn_at, 5);
        sViewsWithIds.put(R.id.ll_to_live_room, 6);
        sViewsWithIds.put(R.id.iv_live_gif, 7);
        sViewsWithIds.put(R.id.btn_to_live_room, 8);
        sViewsWithIds.put(R.id.btn_connect, 9);
        sViewsWithIds.put(R.id.btn_attention, 10);
        sViewsWithIds.put(R.id.btn_send_gift, 11);
        sViewsWithIds.put(R.id.cs_addition_area, 12);
        sViewsWithIds.put(R.id.cs_addition_first_line, 13);
        sViewsWithIds.put(R.id.cs_addition_second_line, 14);
        sViewsWithIds.put(R.id.cs_addition_third_line, 15);
        sViewsWithIds.put(R.id.ll_live_preview, 16);
        sViewsWithIds.put(R.id.tv_live_time, 17);
        sViewsWithIds.put(R.id.btn_reserve, 18);
        sViewsWithIds.put(R.id.tv_mood, 19);
        sViewsWithIds.put(R.id.ll_detail_info, 20);
        sViewsWithIds.put(R.id.tv_room_number_tag, 21);
        sViewsWithIds.put(R.id.tv_room_number, 22);
        sViewsWithIds.put(R.id.iv_copy_number, 23);
        sViewsWithIds.put(R.id.tv_location, 24);
        sViewsWithIds.put(R.id.tv_fans_num, 25);
        sViewsWithIds.put(R.id.tv_remark, 26);
        sViewsWithIds.put(R.id.iv_edit_remark, 27);
        sViewsWithIds.put(R.id.ll_name_content, 28);
        sViewsWithIds.put(R.id.ll_nick_name, 29);
        sViewsWithIds.put(R.id.tv_nick_name_marq, 30);
        sViewsWithIds.put(R.id.iv_anchor_level, 31);
        sViewsWithIds.put(R.id.iv_gold_anchor, 32);
        sViewsWithIds.put(R.id.cs_wealth_area, 33);
        sViewsWithIds.put(R.id.iv_wealth_level, 34);
        sViewsWithIds.put(R.id.iv_enter_star, 35);
        sViewsWithIds.put(R.id.ll_start_badges, 36);
        sViewsWithIds.put(R.id.iv_more, 37);
        sViewsWithIds.put(R.id.view_empty, 38);
        sViewsWithIds.put(R.id.iv_user_icon, 39);
        sViewsWithIds.put(R.id.iv_user_border, 40);
        sViewsWithIds.put(R.id.iv_small_user_icon, 41);
        sViewsWithIds.put(R.id.iv_small_user_border, 42);
        sViewsWithIds.put(R.id.tv_live_status, 43);
        sViewsWithIds.put(R.id.iv_tail_light, 44);
        sViewsWithIds.put(R.id.iv_mount, 45);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUserInfoCardV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 46-element array, placing each view at
        // the slot given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order. For example,
     * btnAt comes from bindings[5] because R.id.btn_at maps to 5. If a slot and its table entry
     * disagree, the cast throws or binds the wrong view.
     */
    public DialogUserInfoCardV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked, which matches
        // onFieldChange below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.common.base.image.hf.HFImageView) bindings[31]
            , (com.common.base.image.hf.HFImageView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (com.common.base.image.hf.HFImageView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (com.common.base.image.V6ImageView) bindings[7]
            , (android.widget.ImageView) bindings[37]
            , (com.common.base.image.V6ImageView) bindings[45]
            , (com.common.base.image.hf.HFImageView) bindings[42]
            , (com.common.base.image.V6ImageView) bindings[41]
            , (com.common.base.image.hf.HFImageView) bindings[44]
            , (com.common.base.image.hf.HFImageView) bindings[40]
            , (com.common.base.image.V6ImageView) bindings[39]
            , (com.common.base.image.hf.HFImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (cn.v6.garnetro.v6library.widget.MarqueeText) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (cn.v6.garnetro.v6library.widget.DraweeTextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[38]
            );
        // Slot 0 is always the layout root, which has no entry in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then records this binding on the root
        // view so that later lookups of that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, so hasPendingBindings is
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable has its own flag; any nonzero value
                // means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the scheduling happens without holding this instance's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a pending flag set by invalidateAll is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared: the argument is never stored, and true is returned for any
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; no view is updated from data, and
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Concrete binding for the user basic info layout: it finds each identified view once and passes
 * them all to the abstract parent's constructor. Its only other state is a bitmask of dirty flags.
 * A static table maps each view's resource id to a slot in an array that
 * ViewDataBinding.mapBindings fills by walking the view tree, and slot 0 is kept for the
 * NestedScrollView root. The layout declares no variables or observable fields. As a result, the
 * rebind cycle of invalidateAll, requestRebind and executeBindings only sets and clears
 * mDirtyFlags and never writes to a view.
 */
package cn.v6.garnetro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

public class PhoneFragmentUserBasicInfoLayoutBindingImpl extends PhoneFragmentUserBasicInfoLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids and values are indices into the bindings array. The values run
     * from 1 to 57 with no gaps or repeats, which leaves index 0 for the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // For example, R.id.content_user_info maps to 1, so mapBindings stores that
        // ConstraintLayout in bindings[1]. The constructor later passes it as the contentUserInfo
        // argument.
        sViewsWithIds.put(R.id.content_user_info, 1);
        sViewsWithIds.put(R.id.user_info_title, 2);
        sViewsWithIds.put(R.id.user_info_room_number_title, 3);
        sViewsWithIds.put(R.id.user_info_room_number, 4);
        sViewsWithIds.put(R.id.tv_copy_number, 5);
        sViewsWithIds.put(R.id.partition_remark_layout, 6);
        sViewsWithIds.put(R.id.partition_title, 7);
        sViewsWithIds.put(R.id.partition, 8);
        sViewsWithIds.put(R.id.remark_title, 9);
        sViewsWithIds.put(R.id.remark, 10);
        sViewsWithIds.put(R.id.tv_edit_remark, 11);
        sViewsWithIds.put(R.id.personal_signature_title, 12);
        sViewsWithIds.put(R.id.personal_signature, 13);
        sViewsWithIds.put(R.id.cs_fans_and_defend, 14);
        sViewsWithIds.put(R.id.cs_fans, 15);
        sViewsWithIds.put(R.id.iv_fans_icon, 16);
        sViewsWithIds.put(R.id.tv_fans_group, 17);
        sViewsWithIds.put(R.id.tv_fans_group_number, 18);
        sViewsWithIds.put(R.id.tv_add_fans_group, 19);
        sViewsWithIds.put(R.id.cs_defend, 20);
        sViewsWithIds.put(R.id.iv_defend_icon, 21);
        sViewsWithIds.put(R.id.tv_defend_group, 22);
        sViewsWithIds.put(R.id.tv_defend_group_number, 23);
        sViewsWithIds.put(R.id.tv_add_defend_group, 24);
        sViewsWithIds.put(R.id.guard_avatar_1, 25);
        sViewsWithIds.put(R.id.guard_avatar_2, 26);
        sViewsWithIds.put(R.id.guard_avatar_3, 27);
        sViewsWithIds.put(R.id.grade_layout_title, 28);
        sViewsWithIds.put(R.id.base_level_layout, 29);
        sViewsWithIds.put(R.id.level_layout, 30);
        sViewsWithIds.put(R.id.tv_star_level_title, 31);
        sViewsWithIds.put(R.id.iv_star_level_current, 32);
        sViewsWithIds.put(R.id.pb_star_level, 33);
        sViewsWithIds.put(R.id.tv_star_level_des, 34);
        sViewsWithIds.put(R.id.tv_wealth_level_title, 35);
        sViewsWithIds.put(R.id.iv_wealth_level_current, 36);
        sViewsWithIds.put(R.id.pb_wealth_level, 37);
        sViewsWithIds.put(R.id.tv_wealth_level_des, 38);
        sViewsWithIds.put(R.id.tv_star_title, 39);
        sViewsWithIds.put(R.id.tv_star_title_no, 40);
        sViewsWithIds.put(R.id.iv_star_current, 41);
        sViewsWithIds.put(R.id.pb_star, 42);
        sViewsWithIds.put(R.id.tv_star_des, 43);
        sViewsWithIds.put(R.id.group_shine_star, 44);
        sViewsWithIds.put(R.id.other_level_layout, 45);
        sViewsWithIds.put(R.id.guideline1, 46);
        sViewsWithIds.put(R.id.guideline2, 47);
        sViewsWithIds.put(R.id.tv_other_star_level_title, 48);
        sViewsWithIds.put(R.id.iv_other_star_level_current, 49);
        sViewsWithIds.put(R.id.tv_other_wealth_level_title, 50);
        sViewsWithIds.put(R.id.iv_other_wealth_level_current, 51);
        sViewsWithIds.put(R.id.tv_other_star_level, 52);
        sViewsWithIds.put(R.id.iv_other_star_current, 53);
        sViewsWithIds.put(R.id.iv_enter_star, 54);
        sViewsWithIds.put(R.id.badge_title, 55);
        sViewsWithIds.put(R.id.badge_more, 56);
        // The highest index is 57, so the array that mapBindings fills needs 58 slots, indices 0
        // through 57.
        sViewsWithIds.put(R.id.honor_badge_personal, 57);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks root once and returns a 58-element array with each mapped view at its
     * index. The delegated constructor then reads the views from that array by index.
     */
    public PhoneFragmentUserBasicInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    public PhoneFragmentUserBasicInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After localFieldCount 0, the arguments follow the parent's alphabetical parameter order,
        // so the indices jump around: badgeMore comes first and reads bindings[56], then
        // badgeTitle reads bindings[55]. Changing an index in sViewsWithIds without changing it
        // here puts the wrong view into a field, or throws ClassCastException if the types differ.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[44]
            , (com.common.base.image.V6ImageView) bindings[25]
            , (com.common.base.image.V6ImageView) bindings[26]
            , (com.common.base.image.V6ImageView) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[46]
            , (androidx.constraintlayout.widget.Guideline) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (android.widget.ImageView) bindings[21]
            , (com.common.base.image.hf.HFImageView) bindings[54]
            , (android.widget.ImageView) bindings[16]
            , (com.common.base.image.hf.HFImageView) bindings[53]
            , (com.common.base.image.hf.HFImageView) bindings[49]
            , (com.common.base.image.V6ImageView) bindings[51]
            , (com.common.base.image.hf.HFImageView) bindings[41]
            , (com.common.base.image.hf.HFImageView) bindings[32]
            , (com.common.base.image.V6ImageView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (cn.v6.garnetro.v6library.widget.UserInfoGuardProgressBar) bindings[42]
            , (cn.v6.garnetro.v6library.widget.UserInfoGuardProgressBar) bindings[33]
            , (cn.v6.garnetro.v6library.widget.UserInfoGuardProgressBar) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the root, cast to NestedScrollView. It is kept in this class because the
        // parent has no field for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag left on the root view during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the reads and clears in hasPendingBindings and
        // executeBindings, which use the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. The base class schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, because the flags start
        // with every bit set and invalidateAll sets bit 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}

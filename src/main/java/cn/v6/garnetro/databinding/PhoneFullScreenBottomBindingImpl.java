/*
 * Concrete binding for phone_full_screen_bottom, which has no binding expressions. At
 * construction, mapBindings walks the inflated views and fills a 26-slot array: slot 0 is the
 * root, and slots 1 to 25 come from the id table in sViewsWithIds. Each slot is then cast to the
 * matching constructor parameter of PhoneFullScreenBottomBinding. The dirty-flag methods keep the
 * ViewDataBinding rebind cycle working, but executeBindings only clears the flag because nothing
 * is bound.
 */
package cn.v6.garnetro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * 全屏底部View的databinding实现类<P/>
 * 修改底部View内容：请到根目录layout -> phone_full_screen_bottom.xml文件中修改
 */
public class PhoneFullScreenBottomBindingImpl extends PhoneFullScreenBottomBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array: R.id.iv_msg_container maps to 1, so
     * bindings[1] becomes ivMsgContainer.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * No observable fields are registered (local field count is 0), so a field change never
     * triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        sIncludes = null;
        // Slots must be unique and stay within 1 to 25; slot 0 is reserved for the root, and 26 is
        // the array size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_msg_container, 1);
        sViewsWithIds.put(R.id.iv_msg_icon, 2);
        sViewsWithIds.put(R.id.iv_msg, 3);
        sViewsWithIds.put(R.id.iv_mic_icon, 4);
        sViewsWithIds.put(R.id.iv_private_msg, 5);
        sViewsWithIds.put(R.id.tv_private_msg_unread_count, 6);
        sViewsWithIds.put(R.id.iv_lottery, 7);
        sViewsWithIds.put(R.id.iv_lottery_dot, 8);
        sViewsWithIds.put(R.id.tv_lottery_time, 9);
        sViewsWithIds.put(R.id.view_gift_background, 10);
        sViewsWithIds.put(R.id.iv_gift, 11);
        sViewsWithIds.put(R.id.lottie_giftbox, 12);
        sViewsWithIds.put(R.id.iv_talent, 13);
        sViewsWithIds.put(R.id.iv_talent_dot, 14);
        sViewsWithIds.put(R.id.iv_more, 15);
        sViewsWithIds.put(R.id.iv_sofa_crown_head, 16);
        sViewsWithIds.put(R.id.iv_more_dot, 17);
        sViewsWithIds.put(R.id.tv_more_count, 18);
        sViewsWithIds.put(R.id.tv_more_top_small, 19);
        sViewsWithIds.put(R.id.bottom_center_2_banner, 20);
        sViewsWithIds.put(R.id.love_gift_container, 21);
        sViewsWithIds.put(R.id.quick_gift_view, 22);
        sViewsWithIds.put(R.id.bottom_center_banner_layout, 23);
        sViewsWithIds.put(R.id.bottom_center_banner, 24);
        sViewsWithIds.put(R.id.quick_continuous_num_view, 25);
    }

    public PhoneFullScreenBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // 26 is one root slot plus the 25 id entries; adding a view to the table requires raising
        // this count.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 26, sIncludes, sViewsWithIds));
    }
    public PhoneFullScreenBottomBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // Local field count is 0. Each cast must match the view's actual type, or construction
        // throws ClassCastException.
        super(bindingComponent, views[0], 0
            , (cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner) bindings[20]
            , (cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (cn.v6.garnetro.v6library.widget.GiftIconView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.common.base.image.glide.GlideImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.common.base.image.hf.HFImageViewGroup) bindings[5]
            , (cn.v6.garnetro.ui.view.SofaHeadSwitchView) bindings[16]
            , (com.common.base.image.glide.GlideImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (cn.v6.garnetro.widgets.QuickSendGiftNumView) bindings[25]
            , (cn.v6.garnetro.widgets.QuickGiftGroupView) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (com.common.base.image.glide.GlideImageView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            );
        // Clears whatever tag the inflated root carried before setRootTag stores this binding's
        // tag on the views.
        this.rlMenuDown.setTag(null);
        setRootTag(views);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit used; it stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not run while holding this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, including the all-ones initial value before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing the bindings only resets the
            // flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

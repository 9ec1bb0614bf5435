/*
 * Concrete binding for fragment_video_room: it finds the layout's views, passes them to the parent
 * constructor, and tracks when the included bottom-bar binding needs refreshing. The static tables
 * describe the tree: slot 0 is the root, slot 2 is the included phone_full_screen_bottom layout,
 * and the other slots are keyed by view id. mapBindings walks the root once and fills a 40-entry
 * array by slot, and the constructor casts those entries into fields. Dirty state lives in
 * mDirtyFlags under the object's lock. invalidateAll and onChangeRlMenuDown set bits, and
 * executeBindings clears them and pushes the pass down into the include and any inflated stubs.
 */
package cn.v6.garnetro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.giftanim.databinding.LayoutGiftLayerBinding;
import cn.v6.garnetro.BR;
import cn.v6.garnetro.R;

public class FragmentVideoRoomBindingImpl extends FragmentVideoRoomBinding  {

    /**
     * 40 is the size of the slot array and must match the count given to mapBindings; slots run 0
     * to 39.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(40);
    public static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the root, slot 0, includes phone_full_screen_bottom, whose binding lands
        // in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"phone_full_screen_bottom"},
            new int[] {2},
            new int[] {R.layout.phone_full_screen_bottom});
        // Maps each view id to its array slot; slots 0 and 2 are missing here because the root and
        // the include are reached through sIncludes.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is turned into a LayoutGiftLayerBinding by the constructor rather than cast to a
        // view.
        sViewsWithIds.put(R.id.room_gift_layer, 1);
        sViewsWithIds.put(R.id.tv_black_screen, 3);
        sViewsWithIds.put(R.id.fragment_socket_container, 4);
        sViewsWithIds.put(R.id.touch_layout, 5);
        sViewsWithIds.put(R.id.vs_play_game, 6);
        sViewsWithIds.put(R.id.vs_capture_view, 7);
        sViewsWithIds.put(R.id.recommend_anchor_view, 8);
        sViewsWithIds.put(R.id.wonderful_video_layout, 9);
        sViewsWithIds.put(R.id.fl_special_view, 10);
        sViewsWithIds.put(R.id.layout_title, 11);
        sViewsWithIds.put(R.id.room_title_view, 12);
        sViewsWithIds.put(R.id.iv_close_room, 13);
        sViewsWithIds.put(R.id.more_recommendations, 14);
        sViewsWithIds.put(R.id.remain_time_view, 15);
        sViewsWithIds.put(R.id.show_room_anchor_view, 16);
        sViewsWithIds.put(R.id.stub_layer_pk_connect, 17);
        sViewsWithIds.put(R.id.fl_chat, 18);
        sViewsWithIds.put(R.id.chat_top_mask_line, 19);
        sViewsWithIds.put(R.id.chat_top_mask, 20);
        sViewsWithIds.put(R.id.webContainer, 21);
        sViewsWithIds.put(R.id.fullWebView_top_place_view, 22);
        sViewsWithIds.put(R.id.fullWebViewContainer, 23);
        sViewsWithIds.put(R.id.card_video_in_room, 24);
        sViewsWithIds.put(R.id.iv_video_in_room_poster, 25);
        sViewsWithIds.put(R.id.iv_close_card_video, 26);
        sViewsWithIds.put(R.id.outdoor_programme_pai_mai_container, 27);
        sViewsWithIds.put(R.id.outdoor_pai_mai_container_v2, 28);
        sViewsWithIds.put(R.id.stub_back_game, 29);
        sViewsWithIds.put(R.id.preview_outdoor_layout, 30);
        sViewsWithIds.put(R.id.view_rain, 31);
        sViewsWithIds.put(R.id.effects_container, 32);
        sViewsWithIds.put(R.id.fly_container, 33);
        sViewsWithIds.put(R.id.layout_program_guide, 34);
        sViewsWithIds.put(R.id.view_heat_mission, 35);
        sViewsWithIds.put(R.id.voice_connect_drag_view, 36);
        sViewsWithIds.put(R.id.show_like_layout, 37);
        sViewsWithIds.put(R.id.fcv_record_view, 38);
        sViewsWithIds.put(R.id.tv_sofa_sticky_pop, 39);
    }

    public FragmentVideoRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the views in one pass over the tree and forwards the filled array to the main
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    public FragmentVideoRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because rlMenuDown is the one observed child, id 0 in
        // onFieldChange. Entries are cast by slot, so a slot that disagrees with sViewsWithIds
        // throws ClassCastException here. Stub slots are wrapped in ViewStubProxy. Slot 1 is bound
        // only when mapping found a view there; otherwise null is passed.
        super(bindingComponent, root, 1
            , (cn.v6.garnetro.view.DraggableCardView) bindings[24]
            , (cn.v6.chat.view.ChatTopMaskView) bindings[20]
            , (android.view.View) bindings[19]
            , (com.common.widget.ClearScreenLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[32]
            , (androidx.fragment.app.FragmentContainerView) bindings[38]
            , (android.widget.FrameLayout) bindings[18]
            , new ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[13]
            , (com.common.base.image.hf.HFImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , new ViewStubProxy((android.view.ViewStub) bindings[8])
            , (cn.v6.garnetro.widgets.phone.RemainTimeView) bindings[15]
            , (cn.v6.garnetro.databinding.PhoneFullScreenBottomBinding) bindings[2]
            , (bindings[1] != null) ? LayoutGiftLayerBinding.bind((View) bindings[1]) : null
            , (cn.v6.garnetro.ui.view.RoomTitleView) bindings[12]
            , (android.widget.FrameLayout) bindings[37]
            , (cn.v6.garnetro.ui.view.ShowRoomAnchorView) bindings[16]
            , new ViewStubProxy((android.view.ViewStub) bindings[29])
            , new ViewStubProxy((android.view.ViewStub) bindings[17])
            , (cn.v6.multivideo.view.TouchRelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[39]
            , new ViewStubProxy((android.view.ViewStub) bindings[35])
            , new ViewStubProxy((android.view.ViewStub) bindings[31])
            , (cn.v6.garnetro.view.RoomVoiceConnectDragView) bindings[36]
            , new ViewStubProxy((android.view.ViewStub) bindings[7])
            , new ViewStubProxy((android.view.ViewStub) bindings[6])
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Drops the plain tag the layout gave the root, which mapBindings reads to identify it.
        this.cleanRoot.setTag(null);
        // Links each stub proxy to this binding, so a stub inflated later binds its layout with
        // this binding's component.
        this.flSpecialView.setContainingBinding(this);
        this.recommendAnchorView.setContainingBinding(this);
        // Makes this binding the container of the include, so rebind requests from the include are
        // routed through this one.
        setContainedBinding(this.rlMenuDown);
        this.stubBackGame.setContainingBinding(this);
        this.stubLayerPkConnect.setContainingBinding(this);
        this.viewHeatMission.setContainingBinding(this);
        this.viewRain.setContainingBinding(this);
        this.vsCaptureView.setContainingBinding(this);
        this.vsPlayGame.setContainingBinding(this);
        // Stores this binding on the root view, so binding lookups on that view return it.
        setRootTag(root);
        // Marks the layout dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-layout flag. It replaces the all-ones start value,
                // which the field initializer sets just after super() and before this constructor
                // body runs.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include as well, so it is rebound in the same pass.
        rlMenuDown.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, because the include keeps its own flags.
        if (rlMenuDown.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and any id is reported as
        // accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the include observes with it too.
        rlMenuDown.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is rlMenuDown, the one observed field; any other id changes nothing and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRlMenuDown((cn.v6.garnetro.databinding.PhoneFullScreenBottomBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRlMenuDown(cn.v6.garnetro.databinding.PhoneFullScreenBottomBinding RlMenuDown, int fieldId) {
        // Only a whole-object change (BR._all) counts. For example, flags at 0 after a pass become
        // 0x1, and returning true tells the caller to request a rebind. Other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change marked while the pass runs sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // The include is rebound on every pass, whatever bits were set.
        executeBindingsOn(rlMenuDown);
        // getBinding is null before the stub is inflated, so a stub not yet inflated is skipped;
        // the same check repeats for each proxy below.
        if (flSpecialView.getBinding() != null) {
            executeBindingsOn(flSpecialView.getBinding());
        }
        if (recommendAnchorView.getBinding() != null) {
            executeBindingsOn(recommendAnchorView.getBinding());
        }
        if (stubBackGame.getBinding() != null) {
            executeBindingsOn(stubBackGame.getBinding());
        }
        if (stubLayerPkConnect.getBinding() != null) {
            executeBindingsOn(stubLayerPkConnect.getBinding());
        }
        if (viewHeatMission.getBinding() != null) {
            executeBindingsOn(viewHeatMission.getBinding());
        }
        if (viewRain.getBinding() != null) {
            executeBindingsOn(viewRain.getBinding());
        }
        if (vsCaptureView.getBinding() != null) {
            executeBindingsOn(vsCaptureView.getBinding());
        }
        if (vsPlayGame.getBinding() != null) {
            executeBindingsOn(vsPlayGame.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rlMenuDown
        flag 1 (0x2L): null
        flag mapping end*/
}

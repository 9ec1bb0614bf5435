/*
 * Arranges the audience view of a personal room for one screen mode, working on views inherited
 * from BaseAudienceRoomStrategy. setScreen first puts the header widgets (follow, guard, fan
 * crown, red count, sofa) into their personal-room visibility and icons. It then places the event
 * banner, lottery and pig layout for portrait or landscape, and sets the bottom wrapper, watermark
 * and close icon. Last, it calls the base setBottomBtn and setRedPackAndStar. ProgramRoomStrategy
 * reuses all of this through super.setScreen and then hides part of it.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.xiuchang.R;

public class PersonalRoomStrategy extends BaseAudienceRoomStrategy {

    public PersonalRoomStrategy(RoomActivity roomActivity, int gameStatus, View mAudienceRoot) {
        super(roomActivity, gameStatus, mAudienceRoot);
    }

    @Override
    public void setScreen(int mScreen) {
        // Visibility and icons are set on every call, so each mode switch starts from the same
        // header state.
        v_attention.setBackgroundResource(R.drawable.bt_attention_add_room_v6_selector);
        v_attention.setVisibility(View.VISIBLE);
        fans_crown_small.setVisibility(View.VISIBLE);
        fans_crown_small.setImageResource(R.drawable.guard_crown_msg);
        iv_guard.setVisibility(View.VISIBLE);
        iv_guard.setImageResource(R.drawable.guard_msg_room_v6_selector);
        guard_num.setVisibility(View.VISIBLE);
        tv_live_red_count.setVisibility(View.VISIBLE);
        tv_live_red_count.setBackgroundResource(R.drawable.bg_red_num_room_v6);
        ll_follow.setVisibility(View.GONE);
        room_custom_sofa.setVisibility(View.VISIBLE);

        // Banner and pig params are edited in place and keep earlier rules, so the banner's
        // opposite side is cleared explicitly. The lottery gets fresh params on each call.
        RelativeLayout.LayoutParams eventLpArams = (RelativeLayout.LayoutParams) event_banner.getLayoutParams();
        RelativeLayout.LayoutParams lotteryLParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams pigLpArams = (RelativeLayout.LayoutParams) pig_pk_duck_layout.getLayoutParams();

        // In portrait and portrait full, the banner goes on the left under the red count, the
        // lottery under the sofa, and the pig layout on the right below the top info bar.
        if (mScreen == RoomStrategyManage.SCREEN_PORTRAIT || RoomStrategyManage.SCREEN_PORTRAIT_FULL == mScreen) {// 竖屏
            rl_info_top.setBackgroundResource(R.drawable.room_4_3_top_shadow);
            eventLpArams.topMargin = DensityUtil.dip2px(10);
            eventLpArams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            eventLpArams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            eventLpArams.addRule(RelativeLayout.BELOW, tv_live_red_count.getId());

            lotteryLParmas.addRule(RelativeLayout.BELOW, room_custom_sofa.getId());
            lotteryLParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // The pig layout is offset from the player height. For example, if getPCPlayerHeight
            // returns 600 and dip2px(134) returns 402, topMargin is 198.
            pigLpArams.topMargin = DisPlayUtil.getPCPlayerHeight(mRootView.getContext()) - DensityUtil.dip2px(134);
            pigLpArams.rightMargin = DensityUtil.dip2px(5);
            pigLpArams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            pigLpArams.addRule(RelativeLayout.BELOW, rl_info_top.getId());

        } else {// 横屏
            rl_info_top.setBackgroundResource(R.drawable.room_top_shadow);
            eventLpArams.topMargin = DensityUtil.dip2px(46);
            eventLpArams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            eventLpArams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            eventLpArams.addRule(RelativeLayout.BELOW, room_custom_sofa.getId());

            lotteryLParmas.addRule(RelativeLayout.LEFT_OF, room_custom_sofa.getId());

            pigLpArams.topMargin = DensityUtil.dip2px(34);
            pigLpArams.rightMargin = DensityUtil.dip2px(5);
            pigLpArams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            pigLpArams.addRule(RelativeLayout.BELOW, room_custom_sofa.getId());
        }
        event_banner.setLayoutParams(eventLpArams);
        iv_lottery.setLayoutParams(lotteryLParmas);
        pig_pk_duck_layout.setLayoutParams(pigLpArams);

        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom.height = mBottomHeight;
        // -1 is RelativeLayout.TRUE, so the wrapper is pinned to the parent bottom with the fixed
        // height mBottomHeight.
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        ll_bottom_wrapper.setLayoutParams(lp_bottom);

        // Only plain portrait (0) gets the chat background and room_chat_top_misty. INVISIBLE
        // rather than GONE keeps the misty view's space in the layout.
        if (mScreen == 0) {//竖屏
            ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
            room_chat_top_misty.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
            room_chat_top_misty.setVisibility(View.INVISIBLE);
        }


        RelativeLayout.LayoutParams water_Mark_Params = (RelativeLayout.LayoutParams) warter_mark_iv.getLayoutParams();
        // The watermark is shown only in portrait and landscape PC. Portrait full and landscape
        // mobile remove it with GONE.
        if (mScreen == RoomStrategyManage.SCREEN_PORTRAIT || RoomStrategyManage.SCREEN_LANDSCAPE_PC == mScreen) {
            water_Mark_Params.topMargin = DensityUtil.dip2px(44);
            water_Mark_Params.rightMargin = DensityUtil.dip2px(16);
            warter_mark_iv.setLayoutParams(water_Mark_Params);
            warter_mark_iv.setVisibility(View.VISIBLE);
        } else {
            warter_mark_iv.setVisibility(View.GONE);
        }

        // Only landscape PC uses the full-screen close icon.
        if (RoomStrategyManage.SCREEN_LANDSCAPE_PC == mScreen) {
            iv_close_room.setImageResource(R.drawable.bt_full_colse_room_v6_selector);
        } else {
            iv_close_room.setImageResource(R.drawable.bt_colse_room_v6_selector);
        }
        // Both base calls receive the mode and 0, after this class has finished its own changes.
        setBottomBtn(mScreen, 0);
        setRedPackAndStar(mScreen, 0);


    }

    /**
     * Returns the inherited root view that setScreen has just arranged.
     */
    @Override
    public View getRoomView() {
        return mRootView;
    }

}

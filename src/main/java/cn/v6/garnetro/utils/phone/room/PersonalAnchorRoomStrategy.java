/*
 * Lays out the anchor-side room controls for one screen mode by editing or replacing the layout
 * params of views inherited from BaseAnchorRoomStrategy. setScreen first sets margins that do not
 * depend on the mode. It then builds fresh params for the right-side and bottom controls, adds
 * rules that differ between portrait (portrait and portrait full) and landscape, and attaches them
 * only after that branch. Two switch statements that follow pick the chat height and the
 * backgrounds of the bottom, top and menu bars. RoomStrategyManage calls setScreen right after
 * constructing the object.
 */
package cn.v6.garnetro.utils.phone.room;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

/**
 * Anchor layout for personal rooms, and also the one RoomStrategyManage falls back to for any room
 * code that has no anchor strategy of its own.
 */
public class PersonalAnchorRoomStrategy extends BaseAnchorRoomStrategy {

    public PersonalAnchorRoomStrategy(Activity roomActivity,
                                      int gameStatus, View mAnchorRoot) {
        super(roomActivity, gameStatus, mAnchorRoot);
    }

    /**
     * mScreen is one of the RoomStrategyManage SCREEN_ constants: 0 and 1 take the portrait
     * branch, and every other value, including 2 and 3, takes the landscape branch. All inherited
     * views are dereferenced without null checks, so they must already be bound.
     */
    @Override
    public void setScreen(int mScreen) {
        // guard_layout keeps its existing params and only its horizontal margins change, so any
        // rules it already has stay in place.
        RelativeLayout.LayoutParams guard_layoutParams = (RelativeLayout.LayoutParams) guard_layout.getLayoutParams();
        guard_layoutParams.leftMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_interval);
        guard_layoutParams.rightMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_interval);
        guard_layout.setLayoutParams(guard_layoutParams);

        // Camera and beauty get brand-new LinearLayout params, which drops any weight or gravity
        // they had before; only their margins are set.
        LinearLayout.LayoutParams iv_camera_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv_camera_layoutParams.leftMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_interval);
        iv_camera_layoutParams.rightMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_interval);
        iv_camera.setLayoutParams(iv_camera_layoutParams);

        LinearLayout.LayoutParams iv_beauty_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv_beauty_layoutParams.leftMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_interval);
        iv_beauty.setLayoutParams(iv_beauty_layoutParams);

        // The fluency control gets fresh params with only a top margin.
        LinearLayout.LayoutParams fluency_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fluency_params.topMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_right_button_top);
        fluency_layout.setLayoutParams(fluency_params);

        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so in every mode the bottom wrapper is pinned to the parent
        // bottom with the fixed height mBottomHeight.
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lp_bottom.height = mBottomHeight;
        ll_bottom_wrapper.setLayoutParams(lp_bottom);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Chat sits directly above the bottom menu bar, lifted by room_chat_marginbottom.
        lp.addRule(RelativeLayout.ABOVE, rl_menu_down.getId());
        lp.bottomMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_chat_marginbottom);
        chat_layout.setLayoutParams(lp);

        // elogo's params are edited in place rather than rebuilt, so rules left by an earlier
        // setScreen call persist on the same object.
        RelativeLayout.LayoutParams elogo_params = (RelativeLayout.LayoutParams) elogo_layout
                .getLayoutParams();
        // The params created from here on start empty and are attached only after the mode branch
        // adds its rules.
        RelativeLayout.LayoutParams iv_more_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        iv_more_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams iv_share_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Share sits directly left of the more button, which is pinned to the right edge.
        iv_share_params.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
        iv_share_params.rightMargin = (int) mRoomActivity.getResources()
                .getDimension(R.dimen.room_share_marginright);
        iv_share.setLayoutParams(iv_share_params);

        // The red-packet container gets a fixed width from phone_sc_44dp and is always aligned to
        // the parent bottom.
        RelativeLayout.LayoutParams send_red_layout_params = new RelativeLayout.LayoutParams(
                (int) mRoomActivity.getResources().getDimension(R.dimen.phone_sc_44dp),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        send_red_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams rl_star_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams iv_lottery_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams iv_gift_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // In portrait, elogo goes on the left under the host info. The red packet sits on the
        // right edge, raised by dip2px(44), with the star layout above it and the lottery under
        // the sofa.
        if (mScreen == RoomStrategyManage.SCREEN_PORTRAIT || RoomStrategyManage.SCREEN_PORTRAIT_FULL == mScreen) {// 竖屏

            // Clearing ALIGN_PARENT_RIGHT first and then setting ALIGN_PARENT_LEFT leaves only the
            // left alignment on the reused params.
            elogo_params
                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            elogo_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            elogo_params.addRule(RelativeLayout.BELOW, mHostInfoRl.getId());

            iv_more_params.rightMargin = 0;

            send_red_layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            send_red_layout_params.rightMargin = DensityUtil.dip2px(4);
            send_red_layout_params.bottomMargin = DensityUtil.dip2px(44);

            rl_star_params.addRule(RelativeLayout.ABOVE, send_red_layout.getId());
            rl_star_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_star_params.rightMargin = DensityUtil.dip2px(4);

            iv_lottery_params.addRule(RelativeLayout.BELOW, room_custom_sofa.getId());
            iv_lottery_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv_gift_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_gift.setLayoutParams(iv_gift_params);
        } else {// 横屏
            elogo_params
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            elogo_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // addRule replaces the BELOW anchor left by an earlier portrait pass, so unlike the
            // horizontal alignment it needs no clearing.
            elogo_params.addRule(RelativeLayout.BELOW,
                    room_custom_sofa.getId());

            iv_more_params.rightMargin = DensityUtil.dip2px(130);

            send_red_layout_params.addRule(RelativeLayout.LEFT_OF,
                    mobile_star_layout.getId());
            send_red_layout_params.rightMargin = DensityUtil.dip2px(20);
            send_red_layout_params.bottomMargin = DensityUtil.dip2px(0);

            rl_star_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_star_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_star_params.rightMargin = DensityUtil.dip2px(10);
            rl_star_params.bottomMargin = 0;

            iv_lottery_params.addRule(RelativeLayout.LEFT_OF,
                    room_custom_sofa.getId());
            iv_lottery_params.addRule(RelativeLayout.BELOW,
                    ll_operation.getId());

            iv_gift_params.addRule(RelativeLayout.LEFT_OF, iv_share.getId());
            iv_gift_params.rightMargin = (int) mRoomActivity.getResources()
                    .getDimension(R.dimen.room_gift_marginright);
        }

        // Attaching here means each view receives params whose rules are already complete for the
        // chosen mode.
        iv_more.setLayoutParams(iv_more_params);
        send_red_layout.setLayoutParams(send_red_layout_params);
        mobile_star_layout.setLayoutParams(rl_star_params);
        iv_lottery.setLayoutParams(iv_lottery_params);
        iv_gift.setLayoutParams(iv_gift_params);

        // Chat height starts at room_chat_height, and every case below loads that same dimension,
        // so the height is the same in all modes.
        int height = (int) mRoomActivity.getResources().getDimension(R.dimen.room_chat_height);
        // Case 0 is SCREEN_PORTRAIT. Landscape PC (3) matches no case here or in the next switch,
        // so its bar backgrounds stay as they were.
        switch (mScreen) {
            case 0: // 竖屏
                ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
                break;

            case RoomStrategyManage.SCREEN_PORTRAIT_FULL: // 竖屏全屏
                ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
                height = (int) mRoomActivity.getResources().getDimension(R.dimen.room_chat_height);
                break;

            case RoomStrategyManage.SCREEN_LANDSCAPE_MOBILE: // 手机横屏
                ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
                height = (int) mRoomActivity.getResources().getDimension(R.dimen.room_chat_height);
                break;
            default:
                break;
        }
        // fl_chat must be a child of a FrameLayout, or this cast throws ClassCastException. The
        // existing params object is changed in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_chat.getLayoutParams();
        layoutParams.height = height;
        layoutParams.rightMargin = (int) mRoomActivity.getResources().getDimension(R.dimen.room_chat_layout_marginright);

        // Example: with mScreen 2 the landscape branch above set the iv_more margin to
        // dip2px(130). Here the menu bar gets room_buttom_shadow, the top bar gets room_top_shadow
        // and the bottom wrapper turns transparent, while portrait instead gets
        // room_4_3_top_shadow and the chat background.
        switch (mScreen) {
            case 0: // 竖屏
                rl_menu_down.setBackgroundResource(R.color.transparent_background);
                rl_info_top.setBackgroundResource(R.drawable.room_4_3_top_shadow);
                ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
                break;
            case RoomStrategyManage.SCREEN_PORTRAIT_FULL:// 竖屏全屏、手机横屏
            case RoomStrategyManage.SCREEN_LANDSCAPE_MOBILE:
                rl_menu_down.setBackgroundResource(R.drawable.room_buttom_shadow);
                rl_info_top.setBackgroundResource(R.drawable.room_top_shadow);
                ll_bottom_wrapper.setBackgroundResource(R.color.transparent_background);
                break;
            default:
                break;
        }
        // The more button is made visible in every mode.
        iv_more.setVisibility(View.VISIBLE);
    }
}

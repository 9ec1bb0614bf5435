/*
 * Program-room audience layout: setScreen applies the personal-room arrangement first, then hides
 * the banner, red count, sofa and guard count, and swaps the guard and rank icons. Calling super
 * first is required, because PersonalRoomStrategy.setScreen makes those same widgets VISIBLE.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.xiuchang.R;

/**
 * 节目房间
 */
public class ProgramRoomStrategy extends PersonalRoomStrategy {


    @Override
    public void setScreen(int mScreen) {
        super.setScreen(mScreen);
        event_banner.setVisibility(View.GONE);
        tv_live_red_count.setVisibility(View.GONE);
        room_custom_sofa.setVisibility(View.GONE);
        iv_guard.setImageResource(R.drawable.icon_spectator_white);
        guard_num.setVisibility(View.GONE);
        fans_crown_small.setVisibility(View.INVISIBLE);
        // iv_rank must be inside a FrameLayout for this cast. Its size is reset to wrap the new
        // icon.
        FrameLayout.LayoutParams ivLayoutParams = (FrameLayout.LayoutParams) iv_rank.getLayoutParams();
        ivLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        ivLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        iv_rank.setLayoutParams(ivLayoutParams);
        iv_rank.setImageResource(R.drawable.icon_gift_list_white);
    }


    public ProgramRoomStrategy(RoomActivity roomActivity, int gameStatus, View mAudienceRoot) {
        super(roomActivity, gameStatus, mAudienceRoot);
    }

    @Override
    public View getRoomView() {
        return mRootView;
    }
}

/*
 * Runs PersonalAnchorRoomStrategy's setScreen first, then hides the red count, shows the guard
 * count and swaps the guard icon, so these three settings override the parent's.
 */
package cn.v6.garnetro.utils.phone.room;

import android.app.Activity;
import android.view.View;

import cn.v6.xiuchang.R;

public class GirlMemberAnchorRoomStrategy extends PersonalAnchorRoomStrategy{

	public GirlMemberAnchorRoomStrategy(Activity activity, int bottomHeight, View rootView) {
		super(activity, bottomHeight, rootView);
	}

	@Override
	public void setScreen(int startActivityPositon) {
		super.setScreen(startActivityPositon);
		tv_live_red_count.setVisibility(View.GONE);
		guard_num.setVisibility(View.VISIBLE);
		iv_guard.setImageResource(R.drawable.guard_gril_msg_room_v6_selector);
	}

}

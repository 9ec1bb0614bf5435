/*
 * Reuses the GirlTeamRoomStrategy screen and changes only the guard icon and the visibility of the
 * guard count.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;

import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.xiuchang.R;

public class GirlMemberRoomStrategy extends GirlTeamRoomStrategy{

	public GirlMemberRoomStrategy(RoomActivity activity, int bottomHeight, View rootView) {
		super(activity, bottomHeight, rootView);
	}

	@Override
	public void setScreen(int startActivityPositon) {
		super.setScreen(startActivityPositon);
		iv_guard.setImageResource(R.drawable.guard_gril_msg_room_v6_selector);
		guard_num.setVisibility(View.VISIBLE);
		// Type 4 takes the same branch as the 3 the parent passed, so red packet and star stay
		// invisible; this only repeats that step.
		setRedPackAndStar(startActivityPositon, 4);
	}

	@Override
	public View getRoomView() {
		return mRootView;
	}

}

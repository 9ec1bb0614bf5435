/*
 * Builds a variant of the PersonalRoomStrategy screen with its own icons. After the parent's
 * setScreen it restyles the attention, crown, guard and message widgets and hides the red count,
 * guard count, private message and more buttons. It places share right of message and gift at the
 * right edge, matching the type 3 and 4 branch of setBottomBtn but written out here.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.xiuchang.R;

public class GirlTeamRoomStrategy extends PersonalRoomStrategy{

	public GirlTeamRoomStrategy(RoomActivity activity, int bottomHeight, View rootView) {
		super(activity, bottomHeight, rootView);
	}

	@Override
	public void setScreen(int startActivityPositon) {
		super.setScreen(startActivityPositon);
		// Hidden, yet its background and padding are still set below, so it is already styled if
		// other code shows it later.
		tv_live_red_count.setVisibility(View.GONE);
		iv_guard.setImageResource(R.drawable.family_spectator);
		guard_num.setVisibility(View.GONE);
		v_attention.setBackgroundResource(R.drawable.bt_gril_attention_add_room_v6_selector);
		fans_crown_small.setImageResource(R.drawable.gril_ranking_crown);
		tv_live_red_count.setBackgroundResource(R.drawable.gril_starshine);
		tv_live_red_count.setPadding((int)mRootView.getContext().getResources().getDimension(R.dimen.gril_team_padding_left), tv_live_red_count.getPaddingTop(),
				tv_live_red_count.getPaddingRight(), tv_live_red_count.getPaddingBottom());
		
		iv_msg.setImageResource(R.drawable.bt_msg_gril_room_v6_selector);
		RelativeLayout.LayoutParams share_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_share.setImageResource(R.drawable.share_msg_gril_room_v6_selector);
		share_layoutParams.addRule(RelativeLayout.RIGHT_OF, iv_msg.getId());
		share_layoutParams.leftMargin =(int) mRootView.getContext().getResources().getDimension(R.dimen.room_private_chat_marginleft);
		iv_share.setLayoutParams(share_layoutParams);
		
		RelativeLayout.LayoutParams gift_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_gift.setImageResource(R.drawable.bt_gift_gril_room_v6_selector);
		gift_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		iv_gift.setLayoutParams(gift_layoutParams);
		
		iv_private_msg.setVisibility(View.GONE);
		iv_more.setVisibility(View.GONE);
		// Type 3 makes setRedPackAndStar set both buttons INVISIBLE whatever the entry position.
		setRedPackAndStar(startActivityPositon, 3);
	}

	@Override
	public View getRoomView() {
		return mRootView;
	}

}

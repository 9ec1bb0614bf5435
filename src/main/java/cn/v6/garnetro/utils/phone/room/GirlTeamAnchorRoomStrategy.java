/*
 * Builds on PersonalAnchorRoomStrategy's setScreen: after the parent runs, it pins gift to the
 * right edge, puts share right of the message button and widens the red count's left padding. It
 * also hides the red count, guard count, private message and more buttons, and swaps icons and
 * backgrounds. Every call comes after the parent's, so each one overrides what the parent set.
 */
package cn.v6.garnetro.utils.phone.room;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.xiuchang.R;

public class GirlTeamAnchorRoomStrategy extends PersonalAnchorRoomStrategy{

	public GirlTeamAnchorRoomStrategy(Activity activity, int bottomHeight, View rootView) {
		super(activity, bottomHeight, rootView);
	}

	@Override
	public void setScreen(int startActivityPositon) {
		super.setScreen(startActivityPositon);
		RelativeLayout.LayoutParams iv_gift_layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_gift_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		iv_gift.setLayoutParams(iv_gift_layoutparams);
		// Only the left padding changes; the other three sides keep their current values.
		tv_live_red_count.setPadding((int)mRoomActivity.getResources().getDimension(R.dimen.gril_team_padding_left), tv_live_red_count.getPaddingTop(),
				tv_live_red_count.getPaddingRight(), tv_live_red_count.getPaddingBottom());
		
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iv_share.setImageResource(R.drawable.share_msg_gril_room_v6_selector);
		shareLayoutParams.addRule(RelativeLayout.RIGHT_OF, iv_msg.getId());
		shareLayoutParams.leftMargin=(int) mRoomActivity.getResources().getDimension(R.dimen.room_private_chat_marginleft);
		// Same share placement as the type 3 and 4 branch of setBottomBtn, built here directly.
		iv_share.setLayoutParams(shareLayoutParams);
		
		tv_live_red_count.setVisibility(View.GONE);
		guard_num.setVisibility(View.GONE);
		iv_private_msg.setVisibility(View.GONE);
		iv_more.setVisibility(View.GONE);
		iv_guard.setImageResource(R.drawable.family_spectator);
		v_attention.setBackgroundResource(R.drawable.bt_gril_attention_add_room_v6_selector);
		fans_crown_small.setImageResource(R.drawable.gril_ranking_crown);
		tv_live_red_count.setBackgroundResource(R.drawable.gril_starshine);
		iv_msg.setImageResource(R.drawable.bt_msg_gril_room_v6_selector);
	}

}

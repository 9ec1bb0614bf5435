/*
 * Gives the room screen one fixed layout: setScreen restyles the top bar and guard icons, hides
 * the follow block and attention button, and shows the sofa, red count and top shade. It then
 * places the bottom wrapper, gift and share buttons with fresh params. It calls none of the base
 * helpers and ignores the entry position, so every call yields the same state. getRoomView returns
 * the root view given to the constructor.
 */
package cn.v6.garnetro.utils.phone.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.xiuchang.R;

public class FamilyRoomStrategy extends BaseAudienceRoomStrategy {

	public FamilyRoomStrategy(RoomActivity activity, int bottomHeight, View rootView) {
		super(activity, bottomHeight, rootView);
	}

	@Override
	public void setScreen(int startActivityPositon) {
		rl_info_top.setBackgroundResource(R.drawable.room_4_3_top_shadow);
		v_attention.setVisibility(View.INVISIBLE);
		fans_crown_small.setVisibility(View.VISIBLE);
		fans_crown_small.setImageResource(R.drawable.guard_crown_msg);
		iv_guard.setImageResource(R.drawable.family_spectator);
		guard_num.setVisibility(View.INVISIBLE);
		iv_close_room.setImageResource(R.drawable.bt_colse_room_v6_selector);
		tv_live_red_count.setVisibility(View.VISIBLE);
		tv_live_red_count.setBackgroundResource(R.drawable.bg_red_num_room_v6);
		ll_follow.setVisibility(View.GONE);
		room_custom_sofa.setVisibility(View.VISIBLE);
		room_chat_top_misty.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams bottom_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bottom_layout.height = mBottomHeight;
		bottom_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// Unlike in setGameView, the wrapper keeps mBottomHeight and is lifted by a dimension
		// resource.
		bottom_layout.bottomMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_chat_layout_marginbottom);
		ll_bottom_wrapper.setLayoutParams(bottom_layout);
		ll_bottom_wrapper.setBackgroundResource(R.drawable.room_chat_common_backgroud);
		rl_menu_down.setBackgroundResource(R.color.transparent_background);

		RelativeLayout.LayoutParams giftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		giftLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		iv_gift.setLayoutParams(giftLayoutParams);
		// INVISIBLE rather than GONE keeps iv_more laid out, so share, anchored left of it, holds
		// its place while more is hidden.
		iv_more.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		shareLayoutParams.addRule(RelativeLayout.LEFT_OF, iv_more.getId());
		shareLayoutParams.rightMargin = (int) mRootView.getContext().getResources().getDimension(R.dimen.room_share_marginright);
		iv_share.setLayoutParams(shareLayoutParams);
	}

	@Override
	public View getRoomView() {
		return mRootView;
	}

}

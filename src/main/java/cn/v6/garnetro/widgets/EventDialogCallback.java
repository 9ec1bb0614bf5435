/*
 * Vote clicks from the event dialog go straight to the layout's status engine with the room id,
 * the logged-in uid and the stored encpass. No reply is handled in this class.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.CommonEventDialog;

/**
 * 投票框里投票: 交给活动状态的引擎, 应答(投票后的状态)再刷新投票框
 */
final class EventDialogCallback implements CommonEventDialog.CallBack {

	private final RoomBannerLayout layout;

	EventDialogCallback(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onVote(String eid) {
		layout.statusEngine.vote(layout.roomId, eid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
	}
}

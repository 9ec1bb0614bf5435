/*
 * Socket listener for the remaining free vote count. The count string is posted to the layout's UI
 * thread and passed unchanged to updateFreeVoteNum.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.socket.chat.FreeVoteNumSocketListener;

/**
 * 剩下的免费票数: 刷新投票框(在界面线程)
 */
final class FreeVoteNumListener implements FreeVoteNumSocketListener {

	private final RoomBannerLayout layout;

	FreeVoteNumListener(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFreeVoteNum(final String num) {
		layout.post(new Runnable() {
			@Override
			public void run() {
				layout.updateFreeVoteNum(num);
			}
		});
	}
}

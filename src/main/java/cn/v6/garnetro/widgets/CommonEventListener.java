/*
 * Socket listener for vote status changes of the banner's event. It posts each status to the
 * layout's UI thread, where updateVoteMsg refreshes the dialog.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.socket.chat.CommonEventSocketListener;

/**
 * 活动的投票状态变了: 刷新投票框(在界面线程)
 */
final class CommonEventListener implements CommonEventSocketListener {

	private final RoomBannerLayout layout;

	CommonEventListener(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onCommonEventStatus(final CommonEventStatusBean bean) {
		layout.post(new Runnable() {
			@Override
			public void run() {
				layout.updateVoteMsg(bean);
			}
		});
	}
}

/*
 * On click, asks the adapter's click listener to open the event overlay for this event's id; if no
 * listener is set, the click does nothing.
 */
package cn.v6.garnetro.widgets;

import android.view.View;

import cn.v6.garnetro.bean.RoomEventFloatBean;

/**
 * 点图片活动: 和活动页一样打开这个活动
 */
final class BannerItemClickListener implements View.OnClickListener {

	private final BannerRoomEventAdapter<?> adapter;
	private final RoomEventFloatBean eventBean;

	BannerItemClickListener(BannerRoomEventAdapter<?> adapter, RoomEventFloatBean eventBean) {
		this.adapter = adapter;
		this.eventBean = eventBean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mClickListener != null) {
			adapter.mClickListener.appOpenEventOverlay(eventBean.getEid());
		}
	}
}

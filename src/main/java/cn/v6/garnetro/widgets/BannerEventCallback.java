/*
 * Answers the web bridge's request for the page URL with the H5 address of the event bean captured
 * at construction, reading it on each call.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;

/**
 * 活动页的桥问起的页面地址: 这个活动的 H5 地址
 */
final class BannerEventCallback implements DefaultWebviewJavascript.OnWebviewUrlListener {

	private final RoomEventFloatBean eventBean;

	BannerEventCallback(BannerRoomEventAdapter<?> adapter, RoomEventFloatBean eventBean) {
		this.eventBean = eventBean;
	}

	@Override
	public String getWebviewUrl() {
		return eventBean.getH5url();
	}
}

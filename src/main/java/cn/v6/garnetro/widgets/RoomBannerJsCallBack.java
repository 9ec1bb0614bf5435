/*
 * Takes bridge calls from the banner's H5 page and routes them to RoomBannerLayout. Height
 * changes, vote openings and chest openings are posted to the layout's UI thread. Opening the
 * expanded page and registering message ids run on the calling thread.
 */
package cn.v6.garnetro.widgets;

import android.content.Intent;

import cn.v6.garnetro.ui.phone.RoomBannerExpandH5Activity;
import cn.v6.garnetro.ui.view.BannerJsCallBack;

/**
 * 活动页的桥调用(在桥的线程来, 交给界面线程): 改高度、打开活动的投票、展开的 H5 页、登记要转给它的
 * 消息 typeID(逗号隔开)、宝箱交给房间
 */
final class RoomBannerJsCallBack implements BannerJsCallBack {

	private final RoomBannerLayout layout;

	RoomBannerJsCallBack(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void changeHeight(final int position, int height) {
		// The page stored its height under its eid; the shown page takes it again.
		layout.post(new Runnable() {
			@Override
			public void run() {
				// The check runs when the posted runnable executes, so it compares against the
				// page shown at that moment; a call for a page that has since been swiped away
				// does nothing.
				if (position == layout.currentPosition) {
					layout.refreshViewPagerHeight(position);
				}
			}
		});
	}

	@Override
	public void appOpenEventOverlay(final String para) {
		layout.post(new Runnable() {
			@Override
			public void run() {
				RoomBannerLayout.onEventClick(layout, para);
			}
		});
	}

	@Override
	public void appOpenUrl(String url) {
		// The expanded page gets the url under the "eventurl" extra and is started from the
		// layout's context.
		layout.getContext().startActivity(new Intent(layout.getContext(), RoomBannerExpandH5Activity.class).putExtra("eventurl", url));
	}

	@Override
	public void appRegisterSocketMessage(String msg) {
		RoomBannerLayout.updateEventIds(layout, msg);
	}

	@Override
	public void appOpenChest(final String json) {
		layout.post(new Runnable() {
			@Override
			public void run() {
				// If the layout has no banner callback, the chest json is dropped.
				if (layout.bannerCallBack != null) {
					layout.bannerCallBack.appOpenChest(json);
				}
			}
		});
	}
}

/*
 * Pull-down refresh for the blacklist. It resets the fragment's shared page counter to the first
 * page and requests that page again, making the same call the footer listener makes.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

/**
 * 黑名单下拉刷新: 重新取第 1 页
 */
final class HeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {
	private final IMBlackListFragment fragment;

	HeaderRefreshListener(IMBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(ReplyWeiBoListView view) {
		// Resetting here means a later footer refresh continues from page 2.
		fragment.page = 1;
		fragment.engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(),
				Provider.readEncpass(PhoneApplication.mContext), fragment.pageSize, fragment.page);
	}
}

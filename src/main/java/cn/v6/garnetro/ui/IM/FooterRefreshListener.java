/*
 * Paging for the blacklist list when the user pulls up. Each footer refresh advances the
 * fragment's shared page counter and asks its engine for that page, using the current user's id
 * and stored credential.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

/**
 * 黑名单上拉加载: 取下一页
 */
final class FooterRefreshListener implements ReplyWeiBoListView.OnFooterRefreshListener {
	private final IMBlackListFragment fragment;

	FooterRefreshListener(IMBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFooterRefresh(ReplyWeiBoListView view) {
		// The counter goes up before the request, so the page asked for is one past the last
		// loaded. A header refresh sets it back to 1.
		fragment.page++;
		fragment.engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(),
				Provider.readEncpass(PhoneApplication.mContext), fragment.pageSize, fragment.page);
	}
}

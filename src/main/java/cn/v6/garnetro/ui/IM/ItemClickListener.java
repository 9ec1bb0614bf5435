/*
 * Opens the profile of the user on a tapped blacklist row, taking the row's bean from the
 * fragment's adapter.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 点黑名单的一行: 打开该用户的个人主页
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final IMBlackListFragment fragment;

	ItemClickListener(IMBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImMessageRequestBean item = (ImMessageRequestBean) fragment.adapter.getItem(position);
		// Uses the fragment's context, which Android returns as null while the fragment is not
		// attached.
		IntentUtils.gotoPersonalActivity(fragment.getContext(), -1, item.getUid(), item.getRid(), false, null);
	}
}

/*
 * Opens the profile of the person behind a tapped friend request, taking the row's bean from the
 * activity's friend adapter.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 点好友申请的一行: 打开申请人的个人主页
 */
final class FriendRequestItemClickListener implements AdapterView.OnItemClickListener {
	private final IMUndisposedRequestActivity activity;

	FriendRequestItemClickListener(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up in friendAdapter rather than in parent, so position must follow
		// that adapter's order.
		ImMessageRequestBean item = (ImMessageRequestBean) activity.friendAdapter.getItem(position);
		IntentUtils.gotoPersonalActivity(activity, -1, item.getUid(), item.getRid(), false, null);
	}
}

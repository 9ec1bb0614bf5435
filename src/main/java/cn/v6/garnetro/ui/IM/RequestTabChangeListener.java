/*
 * Switches the request screen between its friend and group lists when the radio tab changes. It
 * keeps the shown list, the tab highlight and the empty view in step.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;
import android.widget.RadioGroup;

import cn.v6.xiuchang.R;

/**
 * 好友申请 / 群申请 两个标签: 显示所选的列表
 */
final class RequestTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final IMUndisposedRequestActivity activity;

	RequestTabChangeListener(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than friendrequest selects the group side.
		boolean friend = checkedId == R.id.friendrequest;
		activity.selectedListId = friend ? R.id.friend_request_list : R.id.group_request_list;
		activity.friendRequestList.setVisibility(friend ? View.VISIBLE : View.GONE);
		activity.groupRequestList.setVisibility(friend ? View.GONE : View.VISIBLE);
		activity.tabLeft.setSelected(friend);
		activity.tabRight.setSelected(!friend);
		activity.updateEmptyView();
	}
}

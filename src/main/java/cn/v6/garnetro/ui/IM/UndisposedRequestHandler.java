/*
 * Applies pending-request results on the handler's thread, using the request activity's two
 * adapters and the lists held in IMRequestManager.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Message;
import android.view.View;

import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.v6library.base.WeakHandler;

/**
 * 未处理请求页的消息: 0 列表到了, 1 处理掉了选中的好友申请, 2 处理掉了选中的群邀请, 3 出错 (obj 为 {typeID, content});
 * 每条都收起加载中
 */
final class UndisposedRequestHandler extends WeakHandler<IMUndisposedRequestActivity> {

	UndisposedRequestHandler(IMUndisposedRequestActivity activity) {
		super(activity);
	}

	@Override
	public void onHandleMessage(IMUndisposedRequestActivity activity, Message msg) {
		// The loading view is hidden first for every message, so a failure never leaves it
		// showing.
		activity.loadVisible(View.GONE, null);
		switch (msg.what) {
		case 0:
			activity.friendAdapter.setDataChanged(IMRequestManager.getInstance().getFriendList());
			activity.groupAdapter.setDataChanged(IMRequestManager.getInstance().getGroupList());
			break;
		case 1:
			activity.friendAdapter.removeData();
			break;
		case 2:
			activity.groupAdapter.removeData();
			break;
		default:
			// Any what outside 0 to 2 is read as an error, so obj must then be a String array of
			// at least two elements.
			String[] error = (String[]) msg.obj;
			activity.handleIMErrorResult(error[0], error[1], activity);
			break;
		}
		// The titles and the empty view are refreshed after every message, errors included.
		activity.updateFriendRequestTitle();
		activity.updateGroupRequestTitle();
		activity.updateEmptyView();
	}
}

/*
 * Receives the pending-request engine's list replies, stores them, then wakes the activity's
 * handler with message 0 to redraw. The act field picks the store: "r" for friend requests, "rq"
 * for group invites, and anything else is taken as the blacklist total. Failures reach the handler
 * as message 3 with {typeID, content}.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.manager.IM.IMRequestManager;

/**
 * 未处理请求页的列表回应: 好友申请与群邀请放进 IMRequestManager, 黑名单记下人数; 之后 handler 的 0 刷新界面,
 * 出错时 3 ({typeID, content})
 */
final class UndisposedRequestEngineCallback implements ImUndisposedFriendRequestionsEngine.CallBack {
	private final IMUndisposedRequestActivity activity;

	UndisposedRequestEngineCallback(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(IMFriendManageBean result) {
		if ("r".equals(result.getAct())) {
			IMRequestManager.getInstance().setFriendList(result.getList());
		} else if ("rq".equals(result.getAct())) {
			IMRequestManager.getInstance().setGroupList(result.getList());
		} else {
			IMBlackListManager.getInstance().setCount(result.getTotal());
		}
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void error(int errortype, String result) {
		// Only a numeric code is known here, so it is turned into a string and the content slot is
		// left empty. This keeps the same {typeID, content} shape the handler expects.
		activity.handler.obtainMessage(3, new String[]{String.valueOf(errortype), ""}).sendToTarget();
	}

	@Override
	public void handleErrorInfo(String errortype, String result, String act) {
		// act is not used, so errors from every list are reported the same way.
		activity.handler.obtainMessage(3, new String[]{errortype, result}).sendToTarget();
	}
}

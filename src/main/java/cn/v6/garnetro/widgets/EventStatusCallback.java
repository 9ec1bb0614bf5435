/*
 * Handles the status engine's reply for one banner entry. A status is stored on the layout and the
 * event dialog is shown for that entry, while a need-verify flag starts the parameter fetch
 * instead of an error message.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.engine.CommonEventStatusEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 活动状态(点开活动或投票后)的应答: 打开或刷新投票框; 要先过验证码时取极验参数
 */
final class EventStatusCallback implements CommonEventStatusEngine.CallBack {

	private final RoomBannerLayout layout;
	private final RoomEventFloatBean bean;

	EventStatusCallback(RoomBannerLayout layout, RoomEventFloatBean bean) {
		this.layout = layout;
		this.bean = bean;
	}

	@Override
	public void result(CommonEventStatusBean statusBean) {
		layout.statusBean = statusBean;
		RoomBannerLayout.showEventDialog(layout, bean);
	}

	@Override
	public void handleErrorInfo(String flag, String errorMessage) {
		// Only FLAG_NEED_VERIFY is diverted; every other flag goes to the common error handling.
		if (CommonEventStatusEngine.FLAG_NEED_VERIFY.equals(flag)) {
			layout.getGtParas();
		} else {
			HandleErrorUtils.handleErrorResult(flag, errorMessage, layout.getActivity());
		}
	}

	@Override
	public void error(int errorCode) {
		HandleErrorUtils.showErrorToast(errorCode);
	}
}

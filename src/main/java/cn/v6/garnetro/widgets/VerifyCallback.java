/*
 * Answers the second verification started from the banner. A pass shows a toast saying the check
 * passed. Server errors go to HandleErrorUtils with the layout's activity, and error codes become
 * an error toast.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.engine.VerifyEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

/**
 * 二次校验的应答: 通过时提示再投一次
 */
final class VerifyCallback implements VerifyEngine.CallBack {

	private final RoomBannerLayout layout;

	VerifyCallback(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void result(String content) {
		ToastUtils.showToast(layout.getContext().getString(R.string.common_event_verify_passed));
	}

	@Override
	public void handleErrorInfo(String flag, String errorMessage) {
		HandleErrorUtils.handleErrorResult(flag, errorMessage, layout.getActivity());
	}

	@Override
	public void error(int errorCode) {
		HandleErrorUtils.showErrorToast(errorCode);
	}
}

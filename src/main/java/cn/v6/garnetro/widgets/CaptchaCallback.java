/*
 * Receives the verification parameters fetched for the banner layout and opens the verification
 * through the layout's SlideTypeManager. Server error flags and error codes are only reported to
 * the user.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.engine.CaptchaEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;

/**
 * 取到极验参数后调起极验验证, 结果回到活动条的 gtResult
 */
final class CaptchaCallback implements CaptchaEngine.CallBack {

	private final RoomBannerLayout layout;

	CaptchaCallback(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void result(String gt, String challenge, boolean success) {
		// Created on first use and kept on the layout, so later results reuse the same manager.
		if (layout.slideTypeManager == null) {
			layout.slideTypeManager = new SlideTypeManager(layout.getActivity(), layout);
		}
		layout.slideTypeManager.showGeetest(gt, challenge);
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

/*
 * Turns the QQ SDK share callbacks into toasts: fixed SharePage texts for success and cancel, and
 * the SDK's own error message for failure.
 */
package cn.v6.garnetro.widgets.phone;

import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享到QQ好友的结果提示
 */
class QqShareListener implements IUiListener {

	private final SharePage page;

	QqShareListener(SharePage page) {
		this.page = page;
	}

	@Override
	public void onComplete(Object o) {
		ToastUtils.showToast(SharePage.SHARE_SUSSEED);
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtils.showToast(uiError.errorMessage);
	}

	@Override
	public void onCancel() {
		ToastUtils.showToast(SharePage.SHARE_CANCELED);
	}
}

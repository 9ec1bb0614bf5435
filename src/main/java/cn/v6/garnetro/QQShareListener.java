/*
 * Turns the QQ SDK callbacks for a share into toasts: success and cancel use ShareManager's fixed
 * messages, and an error shows the SDK's own message.
 */
package cn.v6.garnetro;

import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 好友或 QQ 空间分享的结果提示
 */
final class QQShareListener implements IUiListener {

	/**
	 * 好友和空间的结果提示相同
	 */
	final boolean qZone;

	QQShareListener(ShareManager manager, boolean qZone) {
		this.qZone = qZone;
	}

	@Override
	public void onComplete(Object o) {
		ToastUtils.showToast(ShareManager.SHARE_SUSSEED);
	}

	@Override
	public void onError(UiError uiError) {
		// The text comes straight from the SDK's UiError.
		ToastUtils.showToast(uiError.errorMessage);
	}

	@Override
	public void onCancel() {
		ToastUtils.showToast(ShareManager.SHARE_CANCELED);
	}
}

/*
 * Takes share texts from ShareContentsEngine and, when the result is not null, has SharePage fill
 * the share panel with it and the page's room info; errors only become toasts.
 */
package cn.v6.garnetro.widgets.phone;

import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.engine.ShareContentsEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 分享文案到了就按房间信息填好分享面板；出错时只提示，点分享时会再取一次
 */
final class ShareContentsCallback implements ShareContentsEngine.CallBack {

	private final SharePage page;

	ShareContentsCallback(SharePage page) {
		this.page = page;
	}

	@Override
	public void result(ShareContentsBean obj) {
		if (obj != null) {
			SharePage.applyShareContents(page, page.roomInfo, obj);
		}
	}

	@Override
	public void error(int errCode) {
		// Error codes go through the shared error handler, while server error info shows only its
		// second string.
		HandleErrorUtils.showErrorToast(errCode);
	}

	@Override
	public void handleErrorInfo(String pub, String prv) {
		ToastUtils.showToast(prv);
	}
}

/*
 * Inherits every callback from QqShareListener unchanged, so Qzone shares show the same toasts.
 */
package cn.v6.garnetro.widgets.phone;

/**
 * 分享到QQ空间的结果提示, 与分享到QQ好友的相同
 */
final class QzoneShareListener extends QqShareListener {

	QzoneShareListener(SharePage page) {
		super(page);
	}
}

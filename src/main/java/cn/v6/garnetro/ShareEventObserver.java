/*
 * Listens for QQSharedEvent and passes the returned request code, result code and data to the
 * Tencent SDK together with the manager's current QQ listener.
 */
package cn.v6.garnetro;

import cn.v6.garnetro.event.QQSharedEvent;
import cn.v6.garnetro.v6library.event.EventObserver;

import com.tencent.tauth.Tencent;

/**
 * QQ 分享页返回后, 把结果交给当前的 QQ 分享监听
 */
final class ShareEventObserver implements EventObserver {

	private final ShareManager manager;

	ShareEventObserver(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEventChange(Object event, String tag) {
		if (event instanceof QQSharedEvent) {
			QQSharedEvent result = (QQSharedEvent) event;
			// The SDK reports the outcome to manager.qqShareListener, the listener in place when
			// this event arrives.
			Tencent.onActivityResultData(result.getRequestCode(), result.getResultCode(), result.getData(),
					manager.qqShareListener);
		}
	}
}

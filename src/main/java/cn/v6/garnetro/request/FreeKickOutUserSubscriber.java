package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 解封的应答：交给 KickOutUserListRequest 记下的回调；失败只交给回调
 */
final class FreeKickOutUserSubscriber implements Observer<HttpContentBean<String>> {

	private final KickOutUserListRequest request;
	private final Activity activity;

	FreeKickOutUserSubscriber(KickOutUserListRequest request, Activity activity) {
		this.request = request;
		this.activity = activity;
	}

	@Override
	public void onSubscribe(Disposable d) {
		request.freeUserCallback.onSubscribe(d);
	}

	@Override
	public void onNext(HttpContentBean<String> bean) {
		request.freeUserCallback.onFreeUserSuccess();
	}

	@Override
	public void onError(Throwable e) {
		// 失败的提示由名单页给出
		request.freeUserCallback.onFreeUserError(HandleErrorUtils.isNetError(e) ? HandleErrorUtils.NET_ERROR : HandleErrorUtils.JSON_ERROR);
	}

	@Override
	public void onComplete() {
		// 只有一个应答, 已在 onNext 或 onError 里交出
	}
}

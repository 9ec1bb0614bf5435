package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 一页踢出名单的应答：交给 KickOutUserListRequest 记下的回调；出错时先按错误提示
 */
final class KickOutUserListSubscriber implements Observer<HttpContentBean<KickOutUserListBean>> {

	private final KickOutUserListRequest request;
	private final Activity activity;

	KickOutUserListSubscriber(KickOutUserListRequest request, Activity activity) {
		this.request = request;
		this.activity = activity;
	}

	@Override
	public void onSubscribe(Disposable d) {
		request.kickOutUserCallback.onSubscribe(d);
	}

	@Override
	public void onNext(HttpContentBean<KickOutUserListBean> bean) {
		request.kickOutUserCallback.onGetUserListSuccess(bean.getContent());
	}

	@Override
	public void onError(Throwable e) {
		HandleErrorUtils.showSystemErrorByRetrofit(e, activity, "KickOutUserListRequest");
		request.kickOutUserCallback.onGetUserListError(HandleErrorUtils.isNetError(e) ? HandleErrorUtils.NET_ERROR : HandleErrorUtils.JSON_ERROR);
	}

	@Override
	public void onComplete() {
		// 只有一个应答, 已在 onNext 或 onError 里交出
	}
}

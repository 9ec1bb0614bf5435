package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 踢出用户列表一页的回应(页面已关闭时不再交出): flag 001 交给 onGetUserListSuccess, 其他 flag 与网络错误交给 onGetUserListError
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
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
			request.kickOutUserCallback.onGetUserListSuccess(bean.getContent());
		} else {
			request.kickOutUserCallback.onGetUserListError(CharacterUtils.convertToInt(bean.getFlag()));
		}
	}

	@Override
	public void onError(Throwable e) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		request.kickOutUserCallback.onGetUserListError(1006);
	}

	@Override
	public void onComplete() {
	}
}

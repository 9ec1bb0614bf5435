package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 解除踢出的回应(页面已关闭时不再交出): flag 001 交给 onFreeUserSuccess, 其他 flag 与网络错误交给 onFreeUserError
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
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if ("001".equals(bean.getFlag())) {
			request.freeUserCallback.onFreeUserSuccess();
		} else {
			request.freeUserCallback.onFreeUserError(CharacterUtils.convertToInt(bean.getFlag()));
		}
	}

	@Override
	public void onError(Throwable e) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		request.freeUserCallback.onFreeUserError(1006);
	}

	@Override
	public void onComplete() {
	}
}

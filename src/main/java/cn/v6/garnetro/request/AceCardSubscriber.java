/*
 * Observer for the single response of the ace card request, which passes results to the request's
 * callBack. Server errors keep their own code and message, and other failures become a net or JSON
 * error constant. Nothing is delivered when the activity is absent or finishing.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 送黑桃A的应答：成功交出服务端的提示；服务端的错误交出错误码与提示，其余按网络或数据错误
 */
final class AceCardSubscriber implements Observer<HttpContentBean<String>> {

    private final AcePartnerRequest request;
    private final Activity activity;

    AceCardSubscriber(AcePartnerRequest request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpContentBean<String> bean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        request.callBack.onSucceed(bean.getContent());
    }

    @Override
    public void onError(Throwable e) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e instanceof ServerException) {
            request.callBack.handleErrorInfo(((ServerException) e).getErrorCode(), e.getMessage());
        } else {
            // HandleErrorUtils.isNetError picks the constant, and anything it does not judge a
            // network error is reported as JSON_ERROR.
            request.callBack.error(HandleErrorUtils.isNetError(e) ? HandleErrorUtils.NET_ERROR : HandleErrorUtils.JSON_ERROR);
        }
    }

    @Override
    public void onComplete() {
        // 只有一个应答, 已在 onNext 或 onError 里交出
    }
}

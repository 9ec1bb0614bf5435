/*
 * Subclasses supply onSucceed. onFailed is the single failure exit for both bad server flags and
 * stream errors. By default it logs, then shows either the server message or a readable system
 * error as a toast.
 */
package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收 HttpContentBean 的订阅者：flag 为 "001" 时 onSucceed(content)，
 * 否则 onFailed(ServerException)；请求出错时 onError 交给 onFailed，默认提示错误信息。
 */
public abstract class CommonObserverV3<T> implements Observer<HttpContentBean<T>> {

    private static final String TAG = "CommonObserverV3";

    public abstract void onSucceed(T content);

    public void onFailed(Throwable e) {
        LogUtils.e(TAG, "onFailed : " + e);
        // The message of a ServerException is shown as it is; other throwables are turned into
        // text by HandleErrorUtils first.
        if (e instanceof ServerException) {
            ToastUtils.showToast(e.getMessage());
        } else {
            ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e, TAG));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpContentBean<T> bean) {
        // Only the exact flag "001" counts as success. A null flag fails, because equals is called
        // on the literal.
        if ("001".equals(bean.getFlag())) {
            onSucceed(bean.getContent());
        } else {
            // A null content becomes "" and any other content is turned into text with
            // String.valueOf, so the toast never shows "null".
            onFailed(new ServerException(bean.getFlag(),
                    bean.getContent() == null ? "" : String.valueOf(bean.getContent())));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors and bad flags meet in onFailed, so an override covers both.
        onFailed(e);
    }

    @Override
    public void onComplete() {
    }
}

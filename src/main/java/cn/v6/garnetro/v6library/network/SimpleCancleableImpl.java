/*
 * Forwards a parsed result or a failure to a RetrofitCallBack. When it was built with a null
 * callback, both calls do nothing.
 */
package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;

/**
 * 直接接收解析好的结果（不经 HttpContentBean）的回调包装
 */
public class SimpleCancleableImpl<T> {

    private final RetrofitCallBack<T> callBack;

    public SimpleCancleableImpl(RetrofitCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void onNext(T t) {
        if (callBack != null) {
            callBack.onSucceed(t);
        }
    }

    public void onSystemError(Throwable e) {
        if (callBack != null) {
            callBack.error(e);
        }
    }
}

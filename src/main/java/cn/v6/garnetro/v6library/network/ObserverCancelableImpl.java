/*
 * A null callBack is the cancellation signal: each callback entry point checks it before calling
 * back, and cancel also disposes the stored subscription. onNext and onError both route server
 * failures to onServerError, which prompts on a live Activity before calling handleErrorInfo.
 * Other errors get a system-error prompt and then error(). getShowActivity supplies an Activity
 * only for a ShowRetrofitCallBack whose Activity is not finishing.
 */
package cn.v6.garnetro.v6library.network;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收 HttpContentBean 的订阅者：flag 为 "001" 时把 content 交给 onSucceed，
 * 其它 flag（或 ServerException）交给 handleErrorInfo，网络与解析错误交给 error。
 * ShowRetrofitCallBack 还会在它的 Activity 上提示错误。cancel() 之后不再回调。
 */
public class ObserverCancelableImpl<T> implements Observer<HttpContentBean<T>> {

    private static final String TAG = "ObserverCancelableImpl";
    private static final String SUCCEED_FLAG = "001";

    /**
     * This field is not final because cancel sets it to null, and that null is what stops later
     * deliveries.
     */
    private RetrofitCallBack<T> callBack;
    /**
     * Set in onSubscribe. If cancel runs before subscription it is still null, and cancel then
     * only drops the callback.
     */
    private Disposable disposable;

    public ObserverCancelableImpl(RetrofitCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(HttpContentBean<T> bean) {
        // After cancel, the response is dropped.
        if (callBack == null) {
            return;
        }
        if (SUCCEED_FLAG.equals(bean.getFlag())) {
            callBack.onSucceed(bean.getContent());
        } else {
            // Any flag other than "001", including a null flag, takes the server-error path. The
            // content is turned into text, and a null content becomes "".
            String content = bean.getContent() == null ? "" : String.valueOf(bean.getContent());
            onServerError(bean.getFlag(), content);
        }
    }

    @Override
    public void onError(Throwable e) {
        // This is logged before the cancel check, so errors are logged even after cancel.
        LogUtils.e(TAG, "onError : " + e);
        if (callBack == null) {
            return;
        }
        // A ServerException raised in the stream is handled like a bad flag, using its error code
        // and message, and error() is not called for it.
        if (e instanceof ServerException) {
            onServerError(((ServerException) e).getErrorCode(), e.getMessage());
            return;
        }
        Activity activity = getShowActivity();
        if (activity != null) {
            HandleErrorUtils.showSystemErrorByRetrofit(e, activity, TAG);
        }
        // error() runs whether or not a prompt was shown.
        callBack.error(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 取消：断开请求，之后的结果都不再交给回调
     */
    public void cancel() {
        callBack = null;
        // The guard means cancel before onSubscribe, or a second cancel, does nothing beyond
        // clearing the callback.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void onServerError(String flag, String content) {
        Activity activity = getShowActivity();
        if (activity != null) {
            // The prompt comes first and the callback second; without a live Activity only the
            // callback runs.
            HandleErrorUtils.handleErrorResult(flag, content, activity);
        }
        callBack.handleErrorInfo(flag, content);
    }

    private Activity getShowActivity() {
        // instanceof is false for null, so after cancel this returns null and no prompt is shown.
        if (callBack instanceof ShowRetrofitCallBack) {
            Activity activity = ((ShowRetrofitCallBack<T>) callBack).getShowActivity();
            // A finishing Activity is skipped, so no prompt appears on a closing page.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}

/*
 * A Runnable that delivers a stored load result to a FrescoBitmapCallback. run dispatches on the
 * result's runtime type: any Throwable goes to onFailure, and everything else, including null,
 * goes to onSuccess with the same Uri.
 */
package cn.v6.garnetro.v6library.utils;

import android.net.Uri;

import cn.v6.garnetro.v6library.interfaces.FrescoBitmapCallback;

/**
 * 在主线程把 FrescoLoadUtil 的结果交给回调：异常走 onFailure，其余走 onSuccess
 */
class CallbackResultRunnable implements Runnable {

    private final FrescoBitmapCallback callback;
    private final Uri uri;
    private final Object result;

    CallbackResultRunnable(FrescoLoadUtil util, FrescoBitmapCallback callback, Uri uri, Object result) {
        this.callback = callback;
        this.uri = uri;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // A null callback makes run a no-op.
        if (callback == null) {
            return;
        }
        if (result instanceof Throwable) {
            callback.onFailure(uri, (Throwable) result);
        } else {
            callback.onSuccess(uri, result);
        }
    }
}

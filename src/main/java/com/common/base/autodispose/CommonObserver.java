/*
 * Base Observer whose callbacks do nothing except onError, which logs with the stack trace and
 * does not rethrow; subclasses override what they need.
 */
package com.common.base.autodispose;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只关心 onNext 的观察者; 出错时记录日志, 不让异常抛到 RxJava 的全局处理.
 */
public class CommonObserver<T> implements Observer<T> {

    private static final String TAG = "CommonObserver";

    /**
     * The Disposable is not kept, so this class cannot dispose its own subscription.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}

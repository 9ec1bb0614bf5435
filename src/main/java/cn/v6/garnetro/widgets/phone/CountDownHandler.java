/*
 * Handles messages on the main looper and, for what == 1, calls the countdown view's onCountEnd.
 * The weak reference lets a destroyed view be collected; messages after that are ignored, as are
 * other what values.
 */
package cn.v6.garnetro.widgets.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 倒计时画到 0 后(消息 1)在主线程告诉倒计时的回调
 */
final class CountDownHandler extends Handler {
    private final WeakReference<CountDownTimeSurfaceView> viewRef;

    CountDownHandler(CountDownTimeSurfaceView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CountDownTimeSurfaceView view = viewRef.get();
        if (msg.what == 1 && view != null && view.callback != null) {
            view.callback.onCountEnd();
        }
    }
}

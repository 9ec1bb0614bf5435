/*
 * Holds the observers registered by a page and cancels them together. Both methods lock on this
 * instance, so adds and cancelAll from different threads don't interleave.
 */
package cn.v6.garnetro.v6library.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集页面发出的请求回调，页面销毁时一并取消
 */
public class CallbacksManager {

    private final List<ObserverCancelableImpl<?>> callbacks = new ArrayList<>();

    public synchronized void addCallback(ObserverCancelableImpl<?> callback) {
        // Null callbacks and callbacks already held are ignored. ObserverCancelableImpl doesn't
        // override equals, so contains checks identity.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void cancelAll() {
        for (ObserverCancelableImpl<?> callback : callbacks) {
            callback.cancel();
        }
        callbacks.clear();
    }
}

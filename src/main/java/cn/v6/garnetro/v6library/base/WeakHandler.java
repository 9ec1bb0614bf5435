package cn.v6.garnetro.v6library.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner (an activity, fragment or view) only weakly, so a
 * pending message does not keep a closed screen alive. Messages that arrive after the owner is
 * gone are dropped.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    public T getOwner() {
        return ownerRef.get();
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        onHandleMessage(owner, msg);
    }

    /**
     * Handles a message while the owner still exists.
     */
    public abstract void onHandleMessage(T owner, Message msg);
}

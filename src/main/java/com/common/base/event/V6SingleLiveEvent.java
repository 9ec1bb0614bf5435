/*
 * LiveData that delivers each value once: setValue raises a pending flag and each observer is
 * wrapped to forward only if it clears that flag; the map lets removeObserver find the wrapper.
 */
package com.common.base.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只分发一次的 LiveData: 每个值只交给一个观察者一次, 页面重建后重新观察不会再收到旧值.
 */
public class V6SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 调用者的观察者 -> 包装后交给 LiveData 的观察者, removeObserver 时用
     */
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public V6SingleLiveEvent() {
        super();
    }

    public V6SingleLiveEvent(T value) {
        super(value);
        pending.set(true);
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        Observer<T> wrapper = new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Tests and clears in one step; an observer re-added after recreation gets the
                // current value from LiveData but finds the flag false.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        };
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @MainThread
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // The argument may be a wrapper itself, as when LiveData removes a destroyed owner's
            // observers; then the entry holding it as value is dropped.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // Raised before super.setValue, which notifies active observers synchronously, and they
        // read this flag.
        pending.set(true);
        super.setValue(value);
    }
}

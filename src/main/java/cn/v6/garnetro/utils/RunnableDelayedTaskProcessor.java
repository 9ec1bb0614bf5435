/*
 * Posts tasks to a main-thread Handler with a delay and, when each fires, runs it only while the
 * owner is still at least CREATED. The constructor registers this as a lifecycle observer, so
 * onDestroy removes all pending posts and then unregisters.
 */
package cn.v6.garnetro.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把不急的初始化任务延后到主线程上执行（进房后错开时间，免得一帧里做太多）；
 * 任务只在 owner 还活着时执行，owner 销毁时未执行的任务一并丢弃
 */
public class RunnableDelayedTaskProcessor implements DefaultLifecycleObserver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;

    public RunnableDelayedTaskProcessor(@NonNull LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    /**
     * @param task        要执行的任务
     * @param delayMillis 延后的毫秒数
     */
    public void addTask(@NonNull Runnable task, long delayMillis) {
        handler.postDelayed(() -> {
            // A DESTROYED owner fails this check, so a task that still fires after destruction is
            // dropped rather than run.
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                task.run();
            }
        }, delayMillis);
    }

    /**
     * 丢弃所有还没执行的任务
     */
    public void clear() {
        // A null token removes every callback and message on this handler. The handler belongs to
        // this instance, so only tasks added here are discarded.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        clear();
        owner.getLifecycle().removeObserver(this);
    }
}

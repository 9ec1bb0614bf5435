/*
 * Lazily created process-wide singleton that owns at most one WorkerThread. getWorkerThread
 * creates and starts the thread on first use with the application context from ContextHolder.
 * deInitWorkerThread exits it and clears the field, so the next getWorkerThread builds a fresh
 * one. The instance methods are synchronized, so creation and teardown never interleave.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;

public class AgoraManager {
    private final String TAG = "*******AgoraManager";
    private static AgoraManager mInstance;
    private WorkerThread mWorkerThread;
    private static final Object objMutex = new Object();



    /**
     * The fast path returns without locking. The second check inside the lock keeps callers that
     * race past the first check from building two instances.
     */
    public static AgoraManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (objMutex) {
            if (mInstance != null) {
                return mInstance;
            }
            mInstance = new AgoraManager();
            return mInstance;
        }
    }

    private AgoraManager() {
    }

    /**
     * Safe to call repeatedly; with no thread it only logs.
     */
    public synchronized void deInitWorkerThread() {
        LogUtils.d(TAG, "deInitWorkerThread");
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        if (mWorkerThread == null) {
            initWorkerThread(ContextHolder.getContext());

        }
        return mWorkerThread;
    }

    /**
     * waitForReady blocks the caller until the new thread reports ready, and the instance lock is
     * held the whole time, so other callers wait too.
     */
    public synchronized void initWorkerThread(Context context) {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(context);
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

}

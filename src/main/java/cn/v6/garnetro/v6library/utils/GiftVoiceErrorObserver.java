/*
 * Logs each dropped voice file together with how many entries are left in the manager's
 * pendingFiles, logs any stream error, and disposes itself when the stream completes.
 */
package cn.v6.garnetro.v6library.utils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

/**
 * 放不出来的声音文件处理完: 记下日志
 */
final class GiftVoiceErrorObserver extends DisposableObserver<File> {
    private final GiftVoiceManager manager;

    GiftVoiceErrorObserver(GiftVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(File file) {
        LogUtils.e("GiftVoiceManager", "dropped " + file + ", " + manager.pendingFiles.size() + " left in the queue");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("GiftVoiceManager", "error: " + e.getMessage());
    }

    @Override
    public void onComplete() {
        // Disposing on completion releases the subscription once the stream has ended.
        dispose();
    }
}

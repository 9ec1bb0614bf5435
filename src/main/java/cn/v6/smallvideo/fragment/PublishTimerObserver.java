/*
 * Observer for a one-shot timer. Its subscription is added to the fragment's disposables, so
 * clearing them cancels the pending reset. Both the tick and an error reset the record screen.
 */
package cn.v6.smallvideo.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 打开发布页之后把录制页恢复到未录制的样子 (视频文件留给发布页)
 */
final class PublishTimerObserver implements Observer<Long> {

    private final RecordFragment fragment;

    PublishTimerObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }

    @Override
    public void onNext(Long aLong) {
        fragment.resetRecord();
    }

    @Override
    public void onError(Throwable e) {
        fragment.resetRecord();
    }

    @Override
    public void onComplete() {
        // 只有一次 onNext
    }
}

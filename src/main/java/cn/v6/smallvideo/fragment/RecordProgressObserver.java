/*
 * Each tick adds one to the fragment's elapsed count and redraws the progress ring. The
 * subscription joins the fragment's disposables. An error pauses recording, and completion
 * finishes it.
 */
package cn.v6.smallvideo.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 录制计时: 每 50ms 一次, 进度环按已录的次数 (共 400 次, 20 秒) 前进; 录满时完成录制
 */
final class RecordProgressObserver implements Observer<Long> {

    private final RecordFragment fragment;

    RecordProgressObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }

    @Override
    public void onNext(Long tick) {
        fragment.elapsedTime++;
        // For example, 200 ticks give 50 and 400 ticks give 100.
        fragment.takeProgress.setProgress((int) (fragment.elapsedTime * 100 / 400));
    }

    @Override
    public void onError(Throwable e) {
        fragment.pauseRecord();
    }

    @Override
    public void onComplete() {
        fragment.finishRecording();
    }
}

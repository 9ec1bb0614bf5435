/*
 * Counts recording ticks into the RecControllerView it was built for. Each emitted value adds one
 * to recordedTime and sets the circular progress to recordedTime*100/400, so 200 ticks give 50.
 * Its subscription joins the view's disposables, and completion of the source ends recording
 * through performRecordcomplete(false).
 */
package cn.v6.smallvideo.widget;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 录制计时: 每 50ms 一次, 计数推进圆形进度 (400 次为满); 用完时长即自动完成录制
 */
final class TimerTickObserver implements Observer<Long> {

    private final RecControllerView view;

    TimerTickObserver(RecControllerView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        view.disposables.add(d);
    }

    @Override
    public void onNext(Long tick) {
        // The emitted value is ignored and only the count matters; past 400 ticks the computed
        // value would exceed 100.
        view.recordedTime++;
        view.takeProgressBar.setProgress((int) (view.recordedTime * 100 / 400));
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("RecControllerView", "record timer: " + e);
    }

    @Override
    public void onComplete() {
        view.performRecordcomplete(false);
    }
}

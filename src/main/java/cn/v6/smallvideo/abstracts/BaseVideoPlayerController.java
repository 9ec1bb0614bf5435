/*
 * Base control overlay for a video player that drives periodic progress updates from an RxJava
 * timer. startUpdateProgressTimer subscribes to countdown, which ticks every 100 ms on the main
 * thread. On each tick CountdownMapper writes the shared countingDown flag and ProgressConsumer
 * calls the subclass's updateProgress. cancelUpdateProgressTimer disposes that subscription and
 * clears the flag.
 */
package cn.v6.smallvideo.abstracts;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.FrameLayout;

import cn.v6.smallvideo.interfaces.ISmallVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseVideoPlayerController extends FrameLayout {


    protected ISmallVideoPlayer mVideoPlayer;
    protected Context mContext;

    private Disposable progressTimer;
    /**
     * Written by CountdownMapper on every tick and reset by cancelUpdateProgressTimer; every
     * subscription to countdown writes this same flag.
     */
    boolean countingDown = false;

    public BaseVideoPlayerController(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public void setVideoPlayer(ISmallVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /**
     * 开始更新进度，注意线程销毁问题。
     */
    protected void startUpdateProgressTimer() {
        // Cancelling first keeps a single progress timer alive, so repeated starts do not stack
        // tick callbacks.
        cancelUpdateProgressTimer();
        // Half of Integer.MAX_VALUE keeps count + 1 in take within int range.
        progressTimer = countdown(Integer.MAX_VALUE / 2).subscribe(new ProgressConsumer(this));
    }

    /**
     * 取消更新进度的计时器。
     */
    protected void cancelUpdateProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        // Disposing stops the mapper from running, so without this the flag could stay true.
        countingDown = false;
        progressTimer = null;
    }

    /**
     * 是否正在倒计时
     */
    protected boolean isCountDowning() {
        return countingDown;
    }

    /**
     * 倒计时
     *
     * @param count maxCount up to Integer.MAX_VALUE
     */
    public Observable<Integer> countdown(int count) {
        if (count < 0) {
            count = 0;
        }
        // Emits count, count-1, ..., 0: for count = 3, ticks 0..3 become 3, 2, 1, 0 over about 300
        // ms. observeOn comes before map, so both the mapper and the subscriber run on the main
        // thread. A negative count is clamped to 0 and yields a single 0.
        return Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new CountdownMapper(this, count))
                .take(count + 1);
    }

    //---------- abstract methods ----------

    public abstract void setLenght(long totalDuration);

    public abstract void onPlayStateChanged(int playState);

    protected abstract void updateProgress();

    public abstract void reset();

    public void showFirstFrame() {
    }

    /**
     * 每一跳更新一次进度
     */
    static final class ProgressConsumer implements Consumer<Integer> {
        private final BaseVideoPlayerController controller;

        ProgressConsumer(BaseVideoPlayerController controller) {
            this.controller = controller;
        }

        @Override
        public void accept(Integer remaining) {
            controller.updateProgress();
        }
    }

    /**
     * 把第几跳换成剩下的跳数；最后一跳时倒计时结束
     */
    static final class CountdownMapper implements Function<Long, Integer> {
        private final BaseVideoPlayerController controller;
        private final int count;

        CountdownMapper(BaseVideoPlayerController controller, int count) {
            this.controller = controller;
            this.count = count;
        }

        @Override
        public Integer apply(Long tick) {
            // countingDown stays true until the final tick, where remaining reaches 0.
            int remaining = count - tick.intValue();
            controller.countingDown = remaining > 0;
            return remaining;
        }
    }
}

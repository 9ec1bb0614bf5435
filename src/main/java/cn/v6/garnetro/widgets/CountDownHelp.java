/*
 * Drives the countdown with an RxJava interval bound to the fragment's ON_DESTROY. Each start
 * first releases the previous run, and localTime mirrors the seconds left so callers can read them
 * through getLocalTime.
 */
package cn.v6.garnetro.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.v6library.utils.TimeUtils;
import com.common.base.util.RxLifecycleUtilsKt;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 麦位上的倒计时: 每秒把剩余时间写进一个 TextView, 到 0 时隐藏它. 一个 CountDownHelp 同时只走一个倒计时
 */
public class CountDownHelp {

    /**
     * Subscription of the running countdown; null when idle.
     */
    private Disposable disposable;
    /**
     * 正在走的倒计时还剩的秒数; 没有倒计时时为 Long.MAX_VALUE, 新的时长总比它小
     */
    private long localTime = Long.MAX_VALUE;

    public long getLocalTime() {
        return localTime;
    }

    /**
     * 从 seconds 秒开始倒数, 随 fragment 销毁结束
     */
    public void countDownTime(TextView view, long seconds, Fragment fragment, String uid) {
        releaseCountDown();
        localTime = seconds;
        // take(seconds) emits ticks 0 to seconds-1 one second apart, so the first text appears
        // only after one second. For seconds = 3 the ticks give 2, 1 and then 0, which hides the
        // view and resets the state.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(fragment, Lifecycle.Event.ON_DESTROY))
                .subscribe(tick -> {
                    localTime = seconds - tick - 1;
                    if (localTime <= 0) {
                        view.setVisibility(View.GONE);
                        releaseCountDown();
                    } else {
                        view.setText(TimeUtils.getMsBySecond(localTime));
                    }
                });
    }

    public void releaseCountDown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        localTime = Long.MAX_VALUE;
    }
}

/*
 * A ProgressBar used as a countdown. setData starts a 20 ms interval timer, each tick sets
 * progress to the remaining time in milliseconds, and the subscription is tied to this view
 * through AutoDisposeViewProvider.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MultiHMProgressBar extends ProgressBar {
    public Disposable timerDisposable;
    /**
     * Built with this view, so the timer subscription follows this view's lifecycle.
     */
    public final AutoDisposeViewProvider lifecycleProvider = new AutoDisposeViewProvider(this);

    public MultiHMProgressBar(Context context) {
        this(context, null);
    }

    public MultiHMProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiHMProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final int totalTime) {
        // Disposes any earlier timer first, so only one countdown drives the bar.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        final int intervalInMillis = 20;
        // Tick n arrives after n+1 intervals and sets progress to totalTime - 20n; with totalTime
        // 3000, tick 10 sets 2800. The timer runs until it is disposed here or by the lifecycle
        // binding.
        timerDisposable = Observable
                .interval(intervalInMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        setProgress((int) (totalTime - aLong * intervalInMillis));
                    }
                });
    }

}

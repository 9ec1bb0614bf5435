/*
 * Supplies RxJava transformers that move work between the io scheduler and the Android main
 * thread, plus helpers that run a single task on one of them. The transformers are applied with
 * compose on Retrofit streams. Each run helper wraps the task in a one-item Observable, so the
 * returned Disposable can drop the task before it runs, and any exception the task throws is
 * printed.
 */
package cn.v6.garnetro.v6library.network;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulersUtil {

    /**
     * 在 io 线程订阅（发请求），在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerToMain() {
        // subscribeOn(io) is where a sync Retrofit call executes. observeOn moves every result and
        // error to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在 io 线程订阅，在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperIoToMian() {
        return rxSchedulerToMain();
    }

    /**
     * 在主线程接收结果，订阅线程不变（异步请求自己在网络线程上执行）
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperMain() {
        // Pairs with async Retrofit instances, which already run off the main thread. With a sync
        // instance the request would run on the subscribing thread.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在主线程执行任务，返回的 Disposable 可在任务执行前取消它
     */
    public static Disposable doOnUiThread(final UITask<?> task) {
        return Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UITask<?>>() {
                    @Override
                    public void accept(UITask<?> uiTask) {
                        uiTask.doOnUIThread();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 在主线程执行 runnable，返回的 Disposable 可在执行前取消它
     */
    public static Disposable doOnUiThread(final Runnable runnable) {
        return Observable.just(runnable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Runnable::run, Throwable::printStackTrace);
    }

    /**
     * 在主线程执行任务，不可取消
     */
    public static void doOnUiThreadBySubscriber(final UITask<?> task) {
        doOnUiThread(task);
    }

    /**
     * 在 io 线程执行任务
     */
    public static Disposable doOnIOThread(final Runnable runnable) {
        // observeOn(io) moves the single emission, and with it the run, onto an io thread.
        return Observable.just(runnable)
                .observeOn(Schedulers.io())
                .subscribe(Runnable::run, Throwable::printStackTrace);
    }

    public interface UITask<T> {
        void doOnUIThread();
    }
}

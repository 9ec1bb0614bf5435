/*
 * Keeps a mic heartbeat for one uid while the owner is resumed. On ON_RESUME it starts an interval
 * that sends a "set" request every 10 seconds, and on ON_PAUSE it sends one "del" request and
 * disposes the interval. Requests go through a MultiHeartBeatRequest created on first use.
 * Starting the interval and sending a request are both skipped when no user is logged in.
 */
package cn.v6.multivideo.manager;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.request.MultiHeartBeatRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Description: 上下麦心跳
 */
public class MultiUserHeartManager implements LifecycleObserver {

    /**
     * Uid sent with each request; null or empty is sent as "0", and setUid changes it for later
     * ticks.
     */
    public String uid;

    public MultiUserHeartManager(String uid) {
        this.uid = uid;
    }

    public MultiHeartBeatRequest heartBeatRequest;
    public CompositeDisposable disposables = new CompositeDisposable();

    // 发送上麦心跳
    public final void startHeartBeat() {

        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // stopHeartBeat nulls the container, so it is rebuilt here before a new interval is added.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The first tick fires at once (delay 0), then every 10 seconds; each tick calls request
        // on the main thread.
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the container is what lets stopHeartBeat
                        // cancel the interval.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        request("set");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void stopHeartBeat() {
        // 停止上麦请求 表示断开连麦
        request("del");

        if (heartBeatRequest != null) {
            heartBeatRequest = null;
        }
        if (disposables != null) {
            // dispose cancels the running interval; the field is then nulled because a disposed
            // CompositeDisposable would dispose anything added later, so the next start needs a
            // new one.
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // 发送心跳请求，uid 为空时传 "0"
    public void request(String methodType) {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        if (heartBeatRequest == null) {
            heartBeatRequest = new MultiHeartBeatRequest();
        }

        // The request object is reused across ticks and is rebuilt only after stopHeartBeat drops
        // it.
        heartBeatRequest.updateMutilInfo(methodType, TextUtils.isEmpty(uid) ? "0" : uid);
    }

    private static final String TAG = "MultiUserHeartManager";
    // 生命周期注册
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        LogUtils.d(TAG, "ON_CREATE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.d(TAG, "ON_RESUME");
        // Heartbeats run only between resume and pause, so a paused owner sends a "del" and stops
        // ticking.
        startHeartBeat();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils.d(TAG, "ON_PAUSE");
        stopHeartBeat();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        LogUtils.d(TAG, "ON_DESTROY");
    }
}

/*
 * Measures how long a room page stays open and reports it in 60-second slices. startTimer records
 * the page identifiers and subscribes to an RxJava interval. Each tick adds 60 to the running
 * total and sends a loop event through StatisticManager. stopTimer cancels the interval and
 * reports the partial slice since the last tick. destrotyTimer also zeroes the total and drops the
 * lifecycle owner. The started flag makes a second start before a stop, or a stop without a start,
 * report nothing.
 */
package cn.v6.garnetro.v6library.statistic;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   :房间停留时长统计-每60秒统计一次
 * </pre>
 */
public class RxDurationStatistic {

    public static final String LOOK_TYPE_NONE = "0";
    public static final String LOOK_TYPE_LIVE = "1";
    public static final String LOOK_TYPE_VIDEO = "2";
    private static final String TAG = "RxDurationStatistic";
    /**
     * Slice length in seconds, used both as the interval period and as the amount added to mLooktm
     * on each tick.
     */
    private static final int TM = 60;
    /**
     * Holds the interval subscription so stopTimer can cancel it.
     */
    private CompositeDisposable mDisposableList = new CompositeDisposable();
    private boolean isStartTimer;
    private final String mPage;
    private final String mRoomModule;
    /**
     * Cumulative seconds reported so far. It survives stopTimer, so a later startTimer keeps
     * adding to it; only destrotyTimer resets it to zero.
     */
    private long mLooktm;
    private String mLookType;

    private String mPageid;
    private long mStartTime;//计时开始时间
    private String mFromPageId;
    private String mFromModule;
    private String wtype;
    private LifecycleOwner mLifecycleOwner;

    public RxDurationStatistic(LifecycleOwner lifecycleOwner, String page, String roomModule, String lookType) {
        mPage = page;
        mRoomModule = roomModule;
        mLookType = lookType;
        mLifecycleOwner = lifecycleOwner;
    }


    /**
     * Stops and reports any partial slice first, then resets state. With the owner cleared, later
     * startTimer calls still store the fields but subscribe nothing.
     */
    public void destrotyTimer() {
        stopTimer();
        isStartTimer = false;
        mLooktm = 0;
        mLifecycleOwner = null;
    }

    /**
     * Values may be null before the first startTimer. fromPage is read from StatisticValue at call
     * time rather than stored.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", mPage);
        params.put("module", mRoomModule);
        params.put("lookType", mLookType);
        params.put("pageid", mPageid);
        params.put("fromPageId", mFromPageId);
        params.put("fromModule", mFromModule);
        params.put("wtype", wtype);
        params.put("fromPage", StatisticValue.getInstance().getRoomFromPage());
        return params;
    }

    /**
     * Same as the four-argument form with no watch type.
     */
    public void startTimer(String pageid, String fromPageId, String fromModule) {
        startTimer(pageid, fromPageId, fromModule, "");
    }

    public void startTimer(String pageid, String fromPageId, String fromModule, String wtype) {
        if (isStartTimer) {
            LogUtils.e(TAG, "---startTimer()---isStartTimer---");
            return;
        }
        LogUtils.e(TAG, "---startTimer()---");
        isStartTimer = true;

        mPageid = pageid;
        mFromPageId = fromPageId;
        mFromModule = fromModule;
        this.wtype = wtype;

        // The owner is only checked for null, never observed. Without one the fields are stored,
        // but no interval is subscribed.
        if (mLifecycleOwner == null) {
            return;
        }

        // The first emission comes after 60 s and then every 60 s; the emitted counter is unused.
        Observable
                .interval(TM, TM, TimeUnit.SECONDS)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Marks the slice start so stopTimer can measure the time since
                        // subscription if no tick has arrived yet.
                        mStartTime = System.currentTimeMillis();
                        mDisposableList.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reset on each tick so that stopTimer measures only the unfinished slice.
                        mStartTime = System.currentTimeMillis();
                        mLooktm += TM;
                        // Each event carries 60 as the slice length plus the running total; for
                        // example, the third tick sends 60 and 180.
                        StatisticManager.getInstance().sendEventTrackOfLoopEvent(mPage, mFromModule, mRoomModule, mPageid, mFromPageId, TM, mLooktm, mLookType, wtype);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void stopTimer() {

        // clear() disposes the interval but leaves the container usable for the next startTimer,
        // which dispose() would not.
        if (mDisposableList != null && !mDisposableList.isDisposed()) {
            mDisposableList.clear();
        }

        LogUtils.e(TAG, "--- stopTimer() ---");
        if (!isStartTimer) {
            LogUtils.e(TAG, "--- stopTimer() --- !isStartTimer ----");
            return;
        }
        isStartTimer = false;

        long nowTime = System.currentTimeMillis();
        // Whole seconds since the last tick or subscription, with the fraction dropped. For
        // example, ticks at 60 and 120 and a stop at 145.8 s give 25, for a total of 145.
        long interval = (nowTime - mStartTime) / 1000;

        // A remainder that truncates to exactly 60 seconds is dropped without an event, though the
        // flag is already cleared.
        if (interval == TM) {
            return;
        }

        //这里的逻辑是页面结束的时候调用该方法，loopTime已经在Observable接收方法的时候执行过了
        //这里应该计算剩余的一段时间
        //例如：
        //0:00 页面打开--Timer开始
        //0:01 计算一次loopTime(1)
        //0:03 页面结束调用stop方法
        //新建事件的stoptime,循环遍历loopTime不准，要加上这里剩余的两秒
        mLooktm += interval;
        StatisticManager.getInstance().sendEventTrackOfLoopEvent(mPage, mFromModule, mRoomModule, mPageid, mFromPageId, interval, mLooktm, mLookType, wtype);
    }

    public long getLookTime() {
        return mLooktm;
    }

    public void updateLookType(String lookType) {
        mLookType = lookType;
    }

}

/*
 * Runs one ticker from the first startLiveTime call and, each second on the main thread, writes
 * the elapsed time as hours, minutes and seconds to liveTimeLiveData. Every observer of this
 * ViewModel sees the same string.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 开播时长: 开播页开始计时后每秒给出开播以来的时长 (时:分:秒), 房间里的面板共用同一份
 */
class LiveRoomTimeViewModel : BaseViewModel() {

    val liveTimeLiveData = MutableLiveData<String>()
    private var timeDisposable: Disposable? = null

    fun startLiveTime() {
        // Only one clock runs; later calls keep the first start time.
        if (timeDisposable != null) return
        // An initial delay of 0 emits 0 at once, so 00:00:00 shows immediately. Example: 3725
        // seconds gives 01:02:05. Hours do not wrap, so 360000 seconds shows as 100:00:00.
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<Long>())
            .subscribe { seconds ->
                liveTimeLiveData.value =
                    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }
    }
}

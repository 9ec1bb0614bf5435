/*
 * Counts watch seconds with a one-second Rx interval delivered on the main thread, and fires the
 * sofa prompt once when duration reaches the configured popTm. saveEventParams stores ruid, liveId
 * and duration in LocalKVDataStore as one comma-joined string, which checkLocalEvent reads back
 * and reports later; sendEvent always removes that key. initStatisticValue also stops the timer,
 * so it must come before startTimer for a fresh count; onCleared stops the timer as well.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean
import cn.v6.garnetro.v6library.utils.GetInfoCache
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 观看时长: 播放时计时(秒), 到了沙发提示的时长发一次 onSofaPopEvent, 离开房间时上报
 */
class RoomWatchTimeViewModel : BaseViewModel() {

    /**
     * 看到配置的时长后提示抢沙发
     */
    val onSofaPopEvent = MutableLiveData<ConfigureInfoBean.SuperSeatPopConfig>()

    /**
     * 累计观看的秒数
     */
    var duration = 0L
        /**
         * checkLocalEvent overwrites it with the saved value before reporting.
         */
        private set

    private var timer: Disposable? = null
    private var sofaPopShown = false
    private var eventRuid: String? = null
    private var eventLiveId: String? = null

    /**
     * 房间加载好了: 观看时长从 0 算
     */
    fun initStatisticValue() {
        stopTimer()
        duration = 0L
        sofaPopShown = false
    }

    fun startTimer() {
        // Keeps a single interval: calling start again while it runs neither restarts nor speeds
        // up the count.
        if (timer != null) {
            return
        }
        timer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTick() }
    }

    private fun onTick() {
        // Counted even when no config is cached, so if a config appears later with popTm already
        // passed, the prompt fires on the next tick.
        duration++
        val config = GetInfoCache.getConfigureInfoBean()?.superSeatPop ?: return
        // A missing or non-numeric popTm becomes Long.MAX_VALUE, so the prompt never fires. With
        // popTm "30" it fires on the 30th tick, and sofaPopShown blocks it from then on until
        // initStatisticValue resets the flag.
        if (!sofaPopShown && duration >= (config.popTm?.toLongOrNull() ?: Long.MAX_VALUE)) {
            sofaPopShown = true
            onSofaPopEvent.value = config
        }
    }

    fun stopTimer() {
        timer?.dispose()
        timer = null
    }

    /**
     * 房间重建前记下要上报的主播和本场直播
     */
    fun saveEventParams(ruid: String?, liveId: String?) {
        eventRuid = ruid
        eventLiveId = liveId
        // Example: ruid "100", liveId null and duration 42 are stored as "100,,42"; split on
        // commas this gives three parts.
        LocalKVDataStore.put(KEY_LOCAL_EVENT, "${ruid.orEmpty()},${liveId.orEmpty()},$duration")
    }

    /**
     * 进大厅时: 上次没来得及上报的观看（记下后应用就退出了）补报一次
     */
    fun checkLocalEvent() {
        val saved = LocalKVDataStore.get(KEY_LOCAL_EVENT, "") as String
        if (saved.isEmpty()) {
            return
        }
        LocalKVDataStore.remove(KEY_LOCAL_EVENT)
        // Parts are read by position with getOrNull, so a short string gives null ids and a
        // duration of 0 instead of throwing.
        val parts = saved.split(",")
        // This replaces the in-memory count, so calling it while a room is being timed overwrites
        // that room's duration.
        duration = parts.getOrNull(2)?.toLongOrNull() ?: 0L
        sendEvent(parts.getOrNull(0), parts.getOrNull(1))
    }

    /**
     * 离开房间时上报这次的观看时长
     */
    fun sendEvent(ruid: String?, liveId: String?) {
        LocalKVDataStore.remove(KEY_LOCAL_EVENT)
        // Null arguments fall back to the ids from saveEventParams; duration is not reset here.
        LogUtils.d("RoomWatchTimeViewModel", "watch ${ruid ?: eventRuid} live ${liveId ?: eventLiveId}: $duration s")
    }

    companion object {
        private const val KEY_LOCAL_EVENT = "room_watch_time_event"
    }

    override fun onCleared() {
        stopTimer()
        super.onCleared()
    }
}

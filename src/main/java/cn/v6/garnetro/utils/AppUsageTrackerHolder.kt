/*
 * Process-wide object that adds up app usage time in local storage. startTime is taken when the
 * object is first initialized. Each stopApp adds the time since startTime to the stored total and
 * restarts the count. SystemClock.elapsedRealtime is monotonic and includes deep sleep.
 */
package cn.v6.garnetro.utils

import android.os.SystemClock
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 应用使用时长：从进程启动（本对象第一次使用）到退出应用的时长累加到本地
 */
object AppUsageTrackerHolder {

    private const val KEY_TOTAL = "app_usage_total_ms"

    private var startTime = SystemClock.elapsedRealtime()

    /**
     * 退出应用：本次使用时长加进总时长，计时从现在重新开始
     */
    fun stopApp() {
        val now = SystemClock.elapsedRealtime()
        // Example: a start at 10,000 ms and a stop at 70,000 ms add 60,000 ms. A second stop at
        // 100,000 ms adds 30,000 ms.
        val used = now - startTime
        startTime = now
        // Defaults to 0L on first use; the stored value must be a Long for this cast to hold.
        val total = (LocalKVDataStore.get(KEY_TOTAL, 0L) as Long) + used
        LocalKVDataStore.put(KEY_TOTAL, total)
        LogUtils.i("AppUsageTracker", "used ${used}ms, total ${total}ms")
    }
}

/*
 * Forwards a non-null event object to StatisticManager.track under the fixed name v6_statistics. A
 * null event is dropped without a log line.
 */
package cn.v6.garnetro.v6library.statistic

/**
 * 火山引擎埋点事件的出口：事件交给 StatisticManager（统计服务的替代件，只记日志）
 */
class V6StatisticProxy {

    companion object {

        @JvmStatic
        fun sendV6StatisticsEvent(event: Any?) {
            if (event != null) {
                StatisticManager.getInstance().track("v6_statistics", event)
            }
        }
    }
}

/*
 * Builds the one-entry map for the event fired when the city page's province picker is shown; no
 * other parameters are attached.
 */
package cn.v6.garnetro.volcanoengine.event

/**
 * 首页相关的火山引擎埋点事件：事件名与参数，交给 V6StatisticProxy.sendV6StatisticsEvent
 */
class HomePageStatisticEvents {

    companion object {

        /**
         * 同城页的省份选择弹窗展示
         */
        @JvmStatic
        fun locationProvinceShowEvent(): Map<String, String> =
            mapOf("event" to "location_province_show")
    }
}

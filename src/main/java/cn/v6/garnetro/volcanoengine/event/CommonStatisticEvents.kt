/*
 * Builds the info-card click event as a two-entry map of the event name and the clicked action,
 * passed through unchanged.
 */
package cn.v6.garnetro.volcanoengine.event

/**
 * 各处共用的火山引擎埋点事件：事件名与参数，交给 V6StatisticProxy.sendV6StatisticsEvent
 */
class CommonStatisticEvents {

    companion object {

        /**
         * 资料卡及其管理面板上的点击，action 为点的是哪一项（禁言、踢人、设管理员……）
         */
        @JvmStatic
        fun infoCardClick(action: String): Map<String, String> =
            mapOf("event" to "info_card_click", "action" to action)
    }
}

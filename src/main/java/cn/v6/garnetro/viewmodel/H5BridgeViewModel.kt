/*
 * Sends one statistics event, with event set to interactive_layer_start, each time the method is
 * called.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间的 H5 互动层: 进房开始加载互动层时报一次埋点
 */
class H5BridgeViewModel : BaseViewModel() {

    fun onStartLoadInteractiveLayer() {
        V6StatisticProxy.sendV6StatisticsEvent(mapOf("event" to "interactive_layer_start"))
    }
}

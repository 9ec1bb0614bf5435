package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * 打开连麦 PK 中某个麦位的助攻榜: 麦位所在的房间, 麦上的主播
 */
class ShowPkHelpListEvent : BaseEvent() {
    var initialRid: String? = null
    var flag: Int = 0
    var hosterUid: String? = null
    var uName: String? = null
}

package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * 房间 PK 的事件: flag 为动作("connect" 连接、"showGift" 送礼、"userInfo" 看资料卡、"close_view" 结束),
 * uid 为相关的用户
 */
class PkEvent @JvmOverloads constructor(val flag: String, val uid: String? = null, val pkType: Int = 0) : BaseEvent()

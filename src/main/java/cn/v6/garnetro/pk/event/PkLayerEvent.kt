package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * PK 的倒计时结束: PK 层收起关闭动画和倒计时
 */
class PkLayerEvent : BaseEvent()

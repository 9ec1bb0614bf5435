package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * PK 道具: 打开道具的 H5 页
 */
class PkPropEvent(val pkPropUrl: String?) : BaseEvent()

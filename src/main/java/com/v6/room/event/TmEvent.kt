package com.v6.room.event

import com.common.bus.BaseEvent

/**
 * 观众列表的刷新时间
 */
class TmEvent(val tm: String?) : BaseEvent()

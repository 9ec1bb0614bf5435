package com.v6.room.event

import com.common.bus.BaseEvent

/**
 * 公聊大字模式的开关
 */
class LargeFontModeEvent(val isLarge: Boolean) : BaseEvent()

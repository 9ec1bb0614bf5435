package com.v6.room.event

import com.common.bus.BaseEvent

/**
 * 打开视频墙, [module] 为打开来源
 */
class VideoWallEvent(val module: String?) : BaseEvent()

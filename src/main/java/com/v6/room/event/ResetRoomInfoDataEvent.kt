package com.v6.room.event

import com.common.bus.BaseEvent
import com.v6.room.bean.ShowEnterRoom

/**
 * 在房间内切换到另一个房间: 房间页收到后用 [showEnterRoom] 的 rid/uid 重新加载房间
 */
class ResetRoomInfoDataEvent(val showEnterRoom: ShowEnterRoom) : BaseEvent()

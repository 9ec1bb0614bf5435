/*
 * Bus event carrying a room game URL and config; isPlayer defaults false, isJump true.
 */
package cn.v6.garnetro.event

import cn.v6.garnetro.v6library.bean.RoomGameConfig
import com.common.bus.BaseEvent

data class OpenRoomGameActivityEvent(
        var url: String?,
        var gameConfig: RoomGameConfig?,
        var isPlayer: Boolean = false,
        var isJump: Boolean = true
) : BaseEvent()

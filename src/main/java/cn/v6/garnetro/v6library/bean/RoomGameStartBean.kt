/*
 * Bus event pairing a game's launch URL with its RoomGameConfig; both may be null.
 */
package cn.v6.garnetro.v6library.bean

import com.common.bus.BaseEvent

data class RoomGameStartBean(
    val url:String?,
    val game_config: RoomGameConfig?
):BaseEvent()

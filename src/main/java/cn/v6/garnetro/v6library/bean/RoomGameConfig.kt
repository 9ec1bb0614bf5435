/*
 * Room game settings sent as a bus event; target alone has no default and must be passed.
 */
package cn.v6.garnetro.v6library.bean

import com.common.bus.BaseEvent

data class RoomGameConfig(
    val gid: String? = "",//游戏ID
    val icon: String? = "",//游戏icon
    val title: String? = "",//游戏名称
    val target: String?,
    val bgimg: String? = "",
    val color: String? = ""
) : BaseEvent()

/*
 * Bus event type carrying the nullable url of a room game start.
 */
package cn.v6.garnetro.bean

import com.common.bus.BaseEvent

data class RoomGameStartBean(val url: String?) : BaseEvent()

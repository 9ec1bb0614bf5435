/*
 * Bus event with no fields of its own; its arrival alone is the signal.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

class CloseRoomEvent : BaseEvent()

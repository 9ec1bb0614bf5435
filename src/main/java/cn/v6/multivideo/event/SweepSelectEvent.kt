/*
 * Data-class bus event pairing a position and a flag, both strings, so events with equal values
 * compare equal.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

data class SweepSelectEvent(val position: String, val flag: String) : BaseEvent()

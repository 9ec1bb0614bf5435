/*
 * Bus event carrying one MultiPkGameEventFlag that tells receivers which PK game step applies.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

class MultiPkGameEvent(val flag: MultiPkGameEventFlag): BaseEvent()

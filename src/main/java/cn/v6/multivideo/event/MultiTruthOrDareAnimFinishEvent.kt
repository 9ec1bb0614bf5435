/*
 * Bus event with no fields of its own; receiving it is the whole message.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

class MultiTruthOrDareAnimFinishEvent: BaseEvent()

/*
 * A BaseEvent that carries a mutable string id and an integer position.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

class IM6RedEnvelopeInfoEvent(var id: String, var position: Int) : BaseEvent()

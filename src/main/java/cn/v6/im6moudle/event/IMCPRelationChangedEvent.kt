/*
 * A BaseEvent that carries no data, so only its type can be checked.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

class IMCPRelationChangedEvent : BaseEvent()

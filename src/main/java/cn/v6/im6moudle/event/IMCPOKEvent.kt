/*
 * A BaseEvent subclass with no fields, so it carries no data beyond its own type.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

class IMCPOKEvent : BaseEvent()

/*
 * A BaseEvent with no fields, so receivers can tell it apart only by its type.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

class IM6LoveYouEvent : BaseEvent()

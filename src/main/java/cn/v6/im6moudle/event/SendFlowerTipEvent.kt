/*
 * Bus event carrying an optional flower tip message string.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

class SendFlowerTipEvent(val msg: String?) : BaseEvent()

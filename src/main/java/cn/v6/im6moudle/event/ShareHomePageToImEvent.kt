/*
 * Data-class bus event holding one uid; events with equal uids compare equal.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

data class ShareHomePageToImEvent(val uid: String) : BaseEvent()

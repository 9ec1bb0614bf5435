/*
 * Data-class bus event holding a uid and a rid, compared by both.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

data class ShareLiveRoomToImEvent(val uid: String, val rid: String) : BaseEvent()

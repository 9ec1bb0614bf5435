/*
 * Data-class bus event holding a single vid, compared by value.
 */
package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

data class ShareMiniVideoToImEvent(val vid: String) : BaseEvent()

package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupCallIMBean
import com.common.bus.BaseEvent

/**
 * Data class, so two events with equal beans compare equal. The bean may be null.
 */
data class BackGroundCallEvent(var bean: GroupCallIMBean?) : BaseEvent()

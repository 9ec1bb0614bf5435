package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupCallIMBean

/**
 * Data class, so two events with equal beans compare equal. The bean may be null. It is also the
 * com.hf.imhfmodule event of that name, which the hall listens for.
 */
data class BackGroundCallEvent(override var bean: GroupCallIMBean?) : com.hf.imhfmodule.event.BackGroundCallEvent(bean)

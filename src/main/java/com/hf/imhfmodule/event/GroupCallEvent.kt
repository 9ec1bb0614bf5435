package com.hf.imhfmodule.event

import com.common.bus.BaseEvent
import com.hf.imhfmodule.bean.GroupCallIMBean

/**
 * 前台收到的公会主播通话推送. cn.v6.im6moudle.event.GroupCallEvent 是它在 im6 模块里发出的形式.
 */
open class GroupCallEvent(open val bean: GroupCallIMBean?) : BaseEvent()

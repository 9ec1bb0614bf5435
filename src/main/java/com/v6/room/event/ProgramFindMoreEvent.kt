/*
 * Bus event carrying one nullable page value; toString prints it for readable output.
 */
package com.v6.room.event

import com.common.bus.BaseEvent

/**
 * 节目单里点了"发现更多": [moreApp] 为大厅要打开的页面
 */
class ProgramFindMoreEvent(val moreApp: String?) : BaseEvent() {
    override fun toString(): String = "ProgramFindMoreEvent(moreApp=$moreApp)"
}

package com.hf.imhfmodule.bean

import com.common.bus.BaseEvent

/**
 * 小窗中语音房麦上用户状态变化: act "1" 被下麦, act "2" 开关声音(value "1" 为开).
 */
data class SmallWindowRadioUserUpdateState(var act: String?, var value: String?) : BaseEvent()

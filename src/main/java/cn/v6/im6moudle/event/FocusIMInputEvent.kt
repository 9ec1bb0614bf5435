package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

//与IM连聊聊输入框获得焦点
class FocusIMInputEvent : BaseEvent()

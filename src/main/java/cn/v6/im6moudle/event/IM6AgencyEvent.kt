package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

//群公告提醒IM链接跳转事件
class IM6AgencyEvent : BaseEvent()

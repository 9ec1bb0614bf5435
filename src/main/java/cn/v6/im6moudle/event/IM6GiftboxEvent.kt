package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

//开启宝箱事件
class IM6GiftboxEvent : BaseEvent()

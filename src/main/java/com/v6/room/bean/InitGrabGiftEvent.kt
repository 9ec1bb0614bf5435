package com.v6.room.bean

import com.common.bus.BaseEvent

/**
 * 进房时的抢礼物活动: [hasRunningEvent] 为 true 时去取正在进行的活动
 */
class InitGrabGiftEvent(val hasRunningEvent: Boolean) : BaseEvent()

package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Describe: 情侣直播间群通知
 */
class LoveRoomGroupNoticeEvent(val type:String) : BaseEvent()

package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Describe:私密房间私信用户"是"或"否"按钮的事件
 */
class ClickPrivateRoomInvitationEvent(var isMale:Boolean,var uid:String) : BaseEvent()

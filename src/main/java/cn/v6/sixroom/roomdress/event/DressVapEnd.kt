package cn.v6.sixroom.roomdress.event

import com.common.bus.BaseEvent

/**
 * 房间装扮的 vap 动画停止播放(关闭装扮)
 */
class DressVapEnd : BaseEvent()

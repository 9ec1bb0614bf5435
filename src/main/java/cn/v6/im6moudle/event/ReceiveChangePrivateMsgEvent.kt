package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.MultiChangePrivateBean
import com.common.bus.BaseEvent

//收到切换私信房间消息, 进入PK/潘多拉房间需要弹无房间的toast
class ReceiveChangePrivateMsgEvent(val bean: MultiChangePrivateBean?) : BaseEvent()

package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.SignResultBean
import com.common.bus.BaseEvent

//CP签到结果事件
class CPSignSuccessEvent(var list:List<SignResultBean>?) : BaseEvent()

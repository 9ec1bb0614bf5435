package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GiftFlowerBean
import com.common.bus.BaseEvent

//小说鲜花
    data class ObtainFlowerEvent(val bean:GiftFlowerBean?):BaseEvent()

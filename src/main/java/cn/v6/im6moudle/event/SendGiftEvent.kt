/*
 * Bus event pairing an integer type with an optional gift tip bean.
 */
package cn.v6.im6moudle.event

import cn.v6.garnetro.v6library.bean.SendGiftTipBean
import com.common.bus.BaseEvent

class SendGiftEvent(val type: Int, val giftBean: SendGiftTipBean?) : BaseEvent()

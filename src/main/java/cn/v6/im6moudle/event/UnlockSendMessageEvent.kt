/*
 * Bus event wrapping an optional UnlockSendMessageBean; as a plain class, it compares by identity.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.UnlockSendMessageBean
import com.common.bus.BaseEvent

class UnlockSendMessageEvent (val bean:UnlockSendMessageBean?) :BaseEvent()

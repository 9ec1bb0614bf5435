/*
 * Bus event holding a mutable integer login type.
 */
package cn.v6.garnetro.v6library.event

import com.common.bus.BaseEvent

class SwitchLoginTypeEvent(var loginType: Int) : BaseEvent()

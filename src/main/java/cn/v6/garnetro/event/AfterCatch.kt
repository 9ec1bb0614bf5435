/*
 * Defines an event type that carries a single mutable show-or-hide flag.
 */
package cn.v6.garnetro.event

import com.common.bus.BaseEvent

class AfterCatch(var isShow: Boolean) : BaseEvent()

/*
 * Bus event that carries a selected count as a Long.
 */
package cn.v6.garnetro.gift

import com.common.bus.BaseEvent

data class GiftBoxItemSendClickEvent(val selectNum: Long) : BaseEvent()

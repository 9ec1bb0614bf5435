/*
 * Bus event carrying a Gift, with data-class equality on gift.
 */
package cn.v6.garnetro.v6library.bean

import com.common.bus.BaseEvent

data class PropGiftEvent(
    var gift: Gift
) : BaseEvent()

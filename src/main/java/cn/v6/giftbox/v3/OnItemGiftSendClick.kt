package cn.v6.giftbox.v3

import cn.v6.garnetro.v6library.bean.Gift

/**
 * 礼物格子上的"赠送"被点击: 送出 num 个 gift
 */
fun interface OnItemGiftSendClick {
    fun onSendClick(gift: Gift, num: Long)
}

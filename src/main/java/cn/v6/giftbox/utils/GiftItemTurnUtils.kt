package cn.v6.giftbox.utils

/**
 * 礼物格子的翻转动效: 记录本次打开礼物盒后已翻转过的礼物 id, 每个礼物只翻转一次
 */
class GiftItemTurnUtils {

    companion object {
        val playedList: MutableList<String> = ArrayList()
    }
}

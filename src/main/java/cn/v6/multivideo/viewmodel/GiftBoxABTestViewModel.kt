/*
 * Reads two flags from the local key-value store; when a key has no value, the defaults "A" and
 * "0" put the user in the A group and outside the long-press test.
 */
package cn.v6.multivideo.viewmodel

import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.common.base.viewmodel.BaseViewModel

/**
 * 礼物盒的 AB 实验分组, 存在本地: B 组用新礼物盒(V3); 长按组在 V3 中用长按选数量送出
 */
class GiftBoxABTestViewModel : BaseViewModel() {

    fun isBTest(): Boolean = "B" == LocalKVDataStore.get(KEY_GROUP, "A")

    fun isLongTest(): Boolean = "1" == LocalKVDataStore.get(KEY_LONG_CLICK, "0")

    companion object {
        const val KEY_GROUP = "gift_box_ab_group"
        const val KEY_LONG_CLICK = "gift_box_long_click_test"
    }
}

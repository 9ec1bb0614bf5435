/*
 * Returns the same common-use emotion item layout for every position in the adapter.
 */
package cn.v6.chat.dialog

import com.enjoy.bulletchat.R
import com.lib.adapter.interfaces.LayoutFactory

/**
 * 通用表情布局工厂
 */
class CommonEmotionLayoutFactory : LayoutFactory {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_common_use_emotion
    }
}

/*
 * Supplies a single fixed item layout for the at-someone prompt list, regardless of position.
 */
package cn.v6.chat.dialog

import com.enjoy.bulletchat.R
import com.lib.adapter.interfaces.LayoutFactory

class AtSomeOneLayoutFactory : LayoutFactory {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_panel_prompt_layout
    }
}

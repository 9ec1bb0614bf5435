/*
 * Renders rows whose server style is COMMON_STYLE_6 as content-only text with HTML stripped. It
 * has no sender, listener or navigation, and unlike the other style delegates it does not extend
 * PublicChatBaseStyle.
 */
package cn.v6.chat.adapter.style

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.utils.Html2Text
import com.enjoy.bulletchat.R
import com.recyclerview.base.ItemViewDelegate
import com.recyclerview.base.ViewHolder

/**
 * 服务端样式 COMMON_STYLE_6: 一行系统提示, 只有内容, 不可点
 */
class PublicChatCommonStyle6 : ItemViewDelegate<RoommsgBean> {

    override fun getItemViewLayoutId(): Int = R.layout.item_public_chat_common_style_6

    override fun isForViewType(item: RoommsgBean?, position: Int): Boolean =
        TextUtils.equals("COMMON_STYLE_6", item?.publicChatStyle)

    override fun onViewHolderCreate(holder: ViewHolder, itemView: View) {
        // Marks the row itself as not clickable, so it does not consume taps as a clickable view.
        itemView.isClickable = false
    }

    override fun convert(holder: ViewHolder, item: RoommsgBean?, position: Int) {
        // A null item or null content shows an empty line instead of failing.
        holder.getView<TextView>(R.id.tv_content).text = Html2Text.convertHtmlToText(item?.content ?: "")
    }
}

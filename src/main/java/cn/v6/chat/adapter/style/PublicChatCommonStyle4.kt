/*
 * Renders rows whose server style is COMMON_STYLE_4 as a single line with a tappable sender name,
 * rebuilt on each bind. A tap on the name reports the sender to the room page through
 * chatListener; when that is null, the tap does nothing. Null sender or content become empty
 * strings, so the line reads "name: " at its shortest.
 */
package cn.v6.chat.adapter.style

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.utils.Html2Text
import com.enjoy.bulletchat.R
import com.recyclerview.base.ViewHolder
import com.v6.room.callback.PublicChatListener

/**
 * 服务端样式 COMMON_STYLE_4: 带发言人的一行 "发言人: 内容", 点名字打开他的资料卡
 */
class PublicChatCommonStyle4(
    activity: FragmentActivity?,
    lifecycleOwnerParam: LifecycleOwner,
    owner: ViewModelStoreOwner,
    anchorUid: String?,
    listener: PublicChatListener?
) : PublicChatBaseStyle(activity, lifecycleOwnerParam, owner, anchorUid, listener) {

    override fun getItemViewLayoutId(): Int = R.layout.item_public_chat_line

    override fun isForViewType(item: RoommsgBean?, position: Int): Boolean =
        TextUtils.equals("COMMON_STYLE_4", item?.publicChatStyle)

    override fun onViewHolderCreate(holder: ViewHolder, itemView: View) {
        // Needed so the name's ClickableSpan receives taps at all.
        holder.getView<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun convert(holder: ViewHolder, item: RoommsgBean?, position: Int) {
        if (item == null) return
        val name = item.from ?: ""
        val line = SpannableStringBuilder(name)
        // The span covers index 0 up to the name's length, so the ": " and the content appended
        // afterwards stay plain text.
        line.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // An empty sender uid ignores the tap. Otherwise the bean carries the uid and the
                // displayed name, with the same "0" argument the plain-text delegates pass.
                if (TextUtils.isEmpty(item.fid)) return
                chatListener?.onSetClickableSpan(UserInfoBean().apply {
                    uid = item.fid
                    uname = name
                }, "0")
            }
        }, 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        line.append(": ").append(Html2Text.convertHtmlToText(item.content ?: ""))
        holder.getView<TextView>(R.id.tv_content).text = line
    }
}

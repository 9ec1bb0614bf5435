/*
 * Renders chat messages whose publicChatStyle is COMMON_STYLE_7. Binding turns the HTML content
 * into plain text and picks at most one click target. When a target is found, a link icon goes at
 * the end of the text. Binding then reports a load event once per message and attaches a
 * ClickAction holding the chosen code. Finally it swaps each "*#*#" placeholder for a 17dp remote
 * image before setting the text.
 */
package cn.v6.chat.adapter.style

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.Html2Text
import cn.v6.garnetro.v6library.widget.DraweeSpan
import cn.v6.garnetro.v6library.widget.ImageSpanCenter
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents

import com.common.base.util.singleClick
import com.enjoy.bulletchat.R
import com.recyclerview.base.ViewHolder

class PublicChatCommonStyle7(
    fragmentActivity: FragmentActivity?,
    lifecycleOwnerParam: LifecycleOwner,
    owner: ViewModelStoreOwner,
    anchorUid: String?
) : PublicChatBaseStyle(fragmentActivity, lifecycleOwnerParam, owner, anchorUid) {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_public_chat_common_style_7
    }

    override fun isForViewType(item: RoommsgBean?, position: Int): Boolean {
        return TextUtils.equals("COMMON_STYLE_7", item?.publicChatStyle)
    }

    override fun onViewHolderCreate(holder: ViewHolder, itemView: View) = Unit

    override fun convert(holder: ViewHolder, item: RoommsgBean?, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val content = Html2Text.convertHtmlToText(item?.content ?: "")
        val sb = SpannableStringBuilder(content)
        // 1: room, 2: url, 3: redirect, 4: android route
        var action = 0
        val roomInfo = item?.roomInfo
        val url = item?.url
        val redirect = item?.redirect
        val androidRoute = item?.androidRoute
        // Targets are checked in a fixed priority, and only the first match is used. A room counts
        // only when its uid is non-empty and not "0". For example, a message with both a url and a
        // redirect gets action 2.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.uid) && "0" != roomInfo.uid) {
            action = 1
            appendLinkIcon(sb)
        } else if (!TextUtils.isEmpty(url)) {
            action = 2
            appendLinkIcon(sb)
        } else if (!TextUtils.isEmpty(redirect)) {
            action = 3
            appendLinkIcon(sb)
        } else if (!TextUtils.isEmpty(androidRoute)) {
            action = 4
            appendLinkIcon(sb)
        }
        // The isUpLoad flag on the bean keeps the load event from being sent again when the same
        // message is rebound. A null item reports every time.
        if (item == null || !item.isUpLoad) {
            V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatLoadEvent(item?.module))
            item?.isUpLoad = true
        }
        if(lifecycleOwnerParam != null && tvContent != null){
            // The listener is attached even when action is 0, so taps on plain messages still send
            // the click statistic.
            tvContent.singleClick(lifecycleOwnerParam, ClickAction(item, action, this, roomInfo, url, androidRoute, redirect))
        }
        try {
            // Each "*#*#" placeholder in the text is replaced by the next image
            var index = 0
            // Empty image values are skipped and do not use up a placeholder. For example, in
            // "a*#*#b*#*#" with two images, the first span covers 1..5 and the search resumes at
            // 5, finding 6.
            item?.imageBeans?.forEach { (_, value) ->
                if (!TextUtils.isEmpty(value)) {
                    index = sb.toString().indexOf("*#*#", index)
                    if (index >= 0) {
                        val draweeSpan = DraweeSpan.Builder(value)
                            .setLayout(DensityUtil.dip2px(17f), DensityUtil.dip2px(17f))
                            .setPlaceHolderImage(defaultGiftImg)
                            .build()
                        // The placeholder "*#*#" is 4 characters long, so the span covers exactly
                        // one placeholder.
                        val end = index + 4
                        sb.setSpan(draweeSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        index = end
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops placement of the remaining images. The text is still set with the
            // spans added so far.
            e.printStackTrace()
        }
        tvContent?.text = sb
    }

    private fun appendLinkIcon(sb: SpannableStringBuilder) {
        // This appends " *" and covers only that final star with a centered link image. The star
        // is the last character, so lastIndexOf always finds it. A lone star followed by nothing
        // never matches the later "*#*#" search.
        val index: Int = sb.length
        sb.insert(index, " *")
        val start = sb.toString().lastIndexOf("*")
        val linkImageSpan = ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_public_chat_link)
        sb.setSpan(linkImageSpan, start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    init {
        initMsgRedirectViewModel()
    }
}

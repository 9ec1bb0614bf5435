/*
 * Renders rows whose server style is CARD_STYLE_1 as a sender prefix plus HTML-stripped content.
 * When the message links a room, tapping the text opens that room. A tap logs a public chat click
 * event with the message's module before handing off to the base class's jumpToRoom, which may ask
 * the room page to confirm first.
 */
package cn.v6.chat.adapter.style

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.Html2Text
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents
import com.enjoy.bulletchat.R
import com.recyclerview.base.ViewHolder
import com.v6.room.callback.PublicChatListener

/**
 * 服务端样式 CARD_STYLE_1: 卡片消息, 带了房间时点卡片去那个房间
 */
class PublicChatCardStyle1(
    activity: FragmentActivity?,
    lifecycleOwnerParam: LifecycleOwner,
    owner: ViewModelStoreOwner,
    anchorUid: String?,
    listener: PublicChatListener?
) : PublicChatBaseStyle(activity, lifecycleOwnerParam, owner, anchorUid, listener) {

    override fun getItemViewLayoutId(): Int = R.layout.item_public_chat_card_style_1

    override fun isForViewType(item: RoommsgBean?, position: Int): Boolean =
        TextUtils.equals("CARD_STYLE_1", item?.publicChatStyle)

    override fun onViewHolderCreate(holder: ViewHolder, itemView: View) {
        itemView.isClickable = true
    }

    override fun convert(holder: ViewHolder, item: RoommsgBean?, position: Int) {
        if (item == null) return
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        // Example: from "Ann" gives the prefix "Ann: " followed by the content with HTML removed.
        // An empty or null from drops the prefix and the colon.
        val title = if (TextUtils.isEmpty(item.from)) "" else "${item.from}: "
        tvContent.text = title + Html2Text.convertHtmlToText(item.content ?: "")
        val roomInfo = item.roomInfo
        // A missing room, an empty uid or uid "0" clears the click listener. Without that, a
        // recycled view would keep the previous card's jump.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.uid) || "0" == roomInfo.uid) {
            tvContent.setOnClickListener(null)
            return
        }
        tvContent.setOnClickListener {
            V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatClickEvent(item.module))
            jumpToRoom(roomInfo.rid, roomInfo.uid, item.module)
        }
    }
}

/*
 * Renders one public chat row for items whose publicChatStyle is CARD_STYLE_3, choosing text and
 * icons by the message's typeID and, for typeID "116", by its chatStyle. Each branch builds a
 * SpannableStringBuilder whose leading "* " has its asterisk replaced by an image span, and most
 * branches then call appendLinkIcon to put a link image at the end. onViewHolderCreate is empty,
 * so convert does all the work on every bind and each branch sets its own text and click handler
 * on the reused TextView. Click handlers ask the chat listener to show an enter-room dialog, and
 * some branches also record statistics.
 */
package cn.v6.chat.adapter.style

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.StyleUtil
import cn.v6.garnetro.v6library.widget.DraweeSpan
import cn.v6.garnetro.v6library.widget.ImageSpanCenter
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents

import com.common.base.util.singleClick
import com.enjoy.bulletchat.R
import com.recyclerview.base.ViewHolder
import com.v6.room.callback.PublicChatListener

/**
 * 本类用于写 包括***进入房间*；**跳到*房间
 * 庆典宣言，大喇叭
 */
class PublicChatCardStyle3(activity: FragmentActivity?, lifecycleOwnerParam: LifecycleOwner, owner: ViewModelStoreOwner, anchorUid: String?, listener: PublicChatListener?) :
    PublicChatBaseStyle(activity, lifecycleOwnerParam, owner, anchorUid, listener) {

    override fun onViewHolderCreate(holder: ViewHolder, itemView: View) {}

    /**
     * A null item returns before any change, and typeIDs or chatStyles not matched below leave
     * tvContent exactly as the previous bind left it.
     */
    override fun convert(holder: ViewHolder, item: RoommsgBean?, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        if (item == null) return

        when(item.typeID) {

            //庆典宣言，大喇叭
            "4909" -> {

                val markPic = item.wholeShoutBean?.markPic
                // When markPic is empty, the text and click handler are cleared.
                if (!TextUtils.isEmpty(markPic)) {
                    val alias = item.wholeShoutBean?.alias ?: ""
                    val msg = item.wholeShoutBean?.msg ?: ""
                    // The text is "alias: msg", with " (来自talias房间)" appended only when talias is
                    // non-empty; a null alias or msg becomes an empty string, so both null gives
                    // ": ".
                    var name = "$alias: $msg"
                    if (!TextUtils.isEmpty(item.wholeShoutBean?.talias)) {
                        name += " (来自${item.wholeShoutBean?.talias}房间)"
                    }
                    val stringBuilder = SpannableStringBuilder(name)
                    if (!TextUtils.isEmpty(markPic)) {
                        val width = item.wholeShoutBean?.width ?: 0
                        val height = item.wholeShoutBean?.height ?: 0
                        stringBuilder.insert(0, "* ")
                        // markPic!! relies on the isEmpty check above, which rules out null. The
                        // image is drawn at a third of the given size scaled by screen density,
                        // truncated to Int: width 60 at density 2.75 gives 60 * 2.75 / 3 = 55 px.
                        val span = DraweeSpan.Builder(markPic!!)
                            .setLayout((width * DensityUtil.getScreenDensity() / 3).toInt(), (height * DensityUtil.getScreenDensity() / 3).toInt())
                            .setShowAnimaImmediately(true).build()
                        // Span 0..1 covers only the inserted asterisk, so the image stands in for
                        // it and the space after it keeps the image apart from the name.
                        stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    appendLinkIcon(stringBuilder)
                    tvContent?.text = stringBuilder

                    //首次加载时上传
                    if (!item.isUpLoad) {
                        // isUpLoad is stored on the bean itself, so the load event is sent once
                        // per message even when the row is bound again.
                        V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatLoadEvent(item.module))
                        item.isUpLoad = true
                    }

                    //聊天消息点击
                    lifecycleOwnerParam?.let { lifecycleOwner ->
                        tvContent?.singleClick(lifecycleOwner) {
                            chatListener?.onShowEnterRoomDialog(item.torid, item.toid)
                            // The click event is sent whether or not module is set, but
                            // enterRoomSource and the module track are updated only for a
                            // non-empty module.
                            V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatClickEvent(item.module))
                            if (!TextUtils.isEmpty(item.module)) {
                                StatisticValue.getInstance().enterRoomSource = item.module
                                StatiscProxy.setEventTrackOfRoomModule(item.module)
                            }
                        }
                    }
                } else {
                    // Clearing both the text and the listener stops a reused row from showing the
                    // previous message or running its click action.
                    tvContent?.text = ""
                    tvContent?.setOnClickListener(null)
                }
            }

            //要去哪里房间
            "1333" -> {

                // A null from, content or to each becomes an empty string, and unlike the 4909
                // branch the room suffix is always added.
                var name = "${item.from ?: ""}: ${item.content ?: ""} (来自${item.to ?: ""}房间)"

                var stringBuilder = SpannableStringBuilder(name)

                stringBuilder.insert(0, "* ")

                val span = ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_svip_shout)
                stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                appendLinkIcon(stringBuilder)
                tvContent?.text = stringBuilder

                //首次加载时上传
                if (!item.isUpLoad) {
                    // This branch keys both its load and click statistics on socketMod rather than
                    // module.
                    V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatLoadEvent(item.socketMod))
                    item.isUpLoad = true
                }

                //聊天消息点击
                lifecycleOwnerParam?.let { lifecycleOwner ->
                    tvContent?.singleClick(lifecycleOwner) {
                        chatListener?.onShowEnterRoomDialog(item.torid, item.toid)
                        V6StatisticProxy.sendV6StatisticsEvent(RoomStatisticEvents.publicChatClickEvent(item.socketMod))
                        if (!TextUtils.isEmpty(item.socketMod)) {
                            StatisticValue.getInstance().enterRoomSource = item.socketMod
                            StatiscProxy.setEventTrackOfRoomModule(item.socketMod)
                        }
                    }
                }
            }

            "1724" -> {
               // The whole text comes from the chat_play_start_content string resource with from
               // as its format argument, and no link icon is appended in this branch.
               val str = ContextHolder.getContext().resources.getString(R.string.chat_play_start_content, item.from ?: "")
                var stringBuilder = SpannableStringBuilder(str)

                stringBuilder.insert(0, "* ")

                val span = ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_paly_start)
                stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvContent?.text = stringBuilder

                //聊天消息点击
                lifecycleOwnerParam?.let { lifecycleOwner ->
                    tvContent?.singleClick(lifecycleOwner) {
                        // Only frid is passed, with an empty second id; when frid is null or empty
                        // the click does nothing.
                        if (!item.frid.isNullOrEmpty()) {
                            chatListener?.onShowEnterRoomDialog(item.frid, "")
                        }
                    }
                }
            }

            "116" -> {

                var name: String
                when(item.chatStyle) {
                    18 -> {

                        val fansCardName = item.fansCardName
                        name = "${item.from ?: ""}: ${item.content ?: ""}"
                        var stringBuilder = SpannableStringBuilder(name)

                        // The badge is drawn to a bitmap from fansCardName and prepended only when
                        // that name is non-empty; otherwise the text starts directly with the
                        // sender.
                        if (!TextUtils.isEmpty(fansCardName)) {
                            stringBuilder.insert(0, "* ")
                            val bitmap = StyleUtil.drawFansGroupNameToBitmap(fansCardName)
                            val span = ImageSpanCenter(ContextHolder.getContext(), bitmap)
                            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        appendLinkIcon(stringBuilder)
                        tvContent?.text = stringBuilder

                        //聊天消息点击
                        lifecycleOwnerParam?.let { lifecycleOwner ->
                            tvContent?.singleClick(lifecycleOwner) {
                                if (!item.frid.isNullOrEmpty()) {
                                    chatListener?.onShowEnterRoomDialog(item.frid, "")
                                }
                            }
                        }
                    }
                    11 -> {

                        name = "${item.from ?: ""}: ${item.content ?: ""}"
                        var stringBuilder = SpannableStringBuilder(name)

                        stringBuilder.insert(0, "* ")
                        val span = ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_fans)
                        stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        appendLinkIcon(stringBuilder)
                        tvContent?.text = stringBuilder

                        //聊天消息点击
                        lifecycleOwnerParam?.let { lifecycleOwner ->
                            tvContent?.singleClick(lifecycleOwner) {
                                if (!item.frid.isNullOrEmpty()) {
                                    chatListener?.onShowEnterRoomDialog(item.frid, "")
                                }
                                // This tracking call runs on every click, even when frid is empty
                                // and no dialog opens.
                                StatiscProxy.setEventTrackOfIMClickEvent("fanGoRoom")
                            }
                        }
                    }
                    21 -> {     //热舞表情
                        // content falls back to 正在热舞 when null, and the line reads "from name"
                        // with a space instead of a colon.
                        name = "${item.content ?: "正在热舞"}"

                        val stringBuilder = SpannableStringBuilder("${item.from} $name")
                        stringBuilder.insert(0, "* ")
                        val span = ImageSpanCenter(ContextHolder.getContext(), R.drawable.ic_chat_style_dancing)
                        stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The bold span runs from 0 to the full length, so it covers the image
                        // slot as well as the text.
                        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvContent?.text = stringBuilder
                        // This row has no click action, so any listener left from an earlier bind
                        // is removed.
                        tvContent?.setOnClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * 在末尾追加链接图标
     */
    fun appendLinkIcon(stringBuilder: SpannableStringBuilder) {
        // The added asterisk is always the last one, so lastIndexOf finds it: "a: b" becomes "a: b
        // *", length 6, index 5, and span 5..6 swaps that asterisk for the link image.
        stringBuilder.insert(stringBuilder.length, " *")
        val index = stringBuilder.toString().lastIndexOf("*")
        val span = ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_public_chat_link)
        stringBuilder.setSpan(span, index, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun isForViewType(item: RoommsgBean?, position: Int): Boolean {
        // TextUtils.equals returns false when the item or its publicChatStyle is null, so such
        // items are not claimed by this style.
        return TextUtils.equals("CARD_STYLE_3", item?.publicChatStyle)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_public_chat_card_style_3
    }
}

/*
 * Renders and handles taps for CenterShareMessage items in the Rong IM conversation list. newView
 * inflates the item layout and stores a ViewHolder in the view tag. bindView reads that holder
 * back to load the image with Glide and to set the title and description text and colours.
 * getContentSummary returns a fixed preview. onItemClick opens a room or a link depending on
 * linkType. Inside HalfConversationActivity both tap paths stay in the half screen: a room switch
 * is posted on V6RxBus and the activity finishes, and a link opens in a bottom H5 dialog.
 */
package cn.v6.im6moudle.message.provider

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.v6.api.weight.V6H5DialogFragmentService
import cn.v6.im6moudle.activity.HalfConversationActivity
import cn.v6.im6moudle.message.CenterShareMessage
import cn.v6.garnetro.v6library.bean.SimpleRoomBean
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.IntentUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.base.image.hf.HFImageView
import com.common.bus.V6RxBus
import com.example.im6moudle.R
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.event.ResetRoomInfoDataEvent

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

@ProviderTag(messageContent = CenterShareMessage::class)
class CenterShareMessageProvider : IContainerItemProvider.MessageProvider<CenterShareMessage>() {

    companion object {
        /**
         * imgTarget keeps the last Glide target so that a later bind on the same recycled view can
         * cancel it.
         */
        class ViewHolder {
            var ivImg: HFImageView? = null
            var tvDesc: TextView? = null
            var tvTitle: TextView? = null
            var imgTarget: CustomTarget<Bitmap>? = null
        }
    }

    override fun newView(context: Context?, group: ViewGroup?): View {
        // The layout is inflated with a null parent, so it is not measured against group.
        val view = LayoutInflater.from(context).inflate(R.layout.item_center_share_message, null)
        val holder = ViewHolder()
        holder.tvDesc = view.findViewById(R.id.tv_desc)
        holder.tvTitle = view.findViewById(R.id.tv_title)
        holder.ivImg = view.findViewById(R.id.iv_img)
        view.tag = holder
        return view
    }

    override fun bindView(v: View?, position: Int, content: CenterShareMessage?, message: UIMessage?) {
        val viewHolderTag = v?.tag
        // A view whose tag is not a ViewHolder is left unchanged.
        if (viewHolderTag is ViewHolder) {
            val holder = viewHolderTag
            val tempIvImg = holder.ivImg
            tempIvImg?.let {
                // Clearing the previous target stops an earlier, slower load from drawing another
                // message's image into this reused row.
                holder.imgTarget?.let { oldTarget -> Glide.with(it).clear(oldTarget) }
                holder.imgTarget = Glide.with(it)
                        .asBitmap()
                        .load(content?.imageUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                try {
                                    // Width over height as a float sets the view shape, for
                                    // example 600x300 gives 2.0. Any failure is swallowed and
                                    // leaves the image unset.
                                    tempIvImg.setAspectRatio(resource.width / resource.height.toFloat())
                                    tempIvImg.setImageDrawable(BitmapDrawable(tempIvImg.resources, resource))
                                } catch (e: Exception) {
                                }
                            }
                        })
            }
            holder.tvDesc?.run {
                // A null message or field yields empty text, so a reused row never shows the text
                // of an earlier message.
                val tempDescContent = content?.desc ?: ""
                text = tempDescContent
            }
            holder.tvTitle?.run {
                val tempDescContent = content?.title ?: ""
                text = tempDescContent
            }
            // The colour changes only when a value is present. Unparseable input such as "abc"
            // falls back to the fixed grey, while "#FF5500" or a colour name like "red" parses.
            if (!TextUtils.isEmpty(content?.titleColor)) {
                try {
                    holder.tvTitle?.setTextColor(Color.parseColor(content?.titleColor))
                } catch (e: Exception) {
                    holder.tvTitle?.setTextColor(Color.parseColor("#222222"))
                }
            }
            if (!TextUtils.isEmpty(content?.descColor)) {
                try {
                    holder.tvDesc?.setTextColor(Color.parseColor(content?.descColor))
                } catch (e: Exception) {
                    holder.tvDesc?.setTextColor(Color.parseColor("#666666"))
                }
            }
        }
    }

    /**
     * The list preview is the same fixed text for every message, whatever its data.
     */
    override fun getContentSummary(data: CenterShareMessage?): Spannable {
        return SpannableString("[分享了一个活动]")
    }

    override fun onItemClick(view: View?, position: Int, content: CenterShareMessage?, message: UIMessage?) {
        try {
            // Only "1" (room, keyed by linkTuid) and "2" (link) are handled. Any other value,
            // including null, does nothing. Both branches also need an Activity context.
            if (TextUtils.equals(content?.linkType, "1")) { // 房间
                if (!TextUtils.isEmpty(content?.linkTuid) && view != null && view.context is Activity){
                    if (view.context is HalfConversationActivity){
                        // In the half-screen activity, a ResetRoomInfoDataEvent carrying the tuid
                        // is posted and the activity is finished, instead of starting a new room
                        // screen.
                        V6RxBus.postEvent(ResetRoomInfoDataEvent(ShowEnterRoom("",content?.linkTuid)))
                        (view.context as HalfConversationActivity).finish()
                        return
                    }
                    // In any other Activity, the room is opened through IntentUtils using the tuid
                    // and an empty second value.
                    val simpleRoomBean = SimpleRoomBean(content?.linkTuid,"")
                    IntentUtils.gotoRoomForOutsideRoom(view.context as Activity, simpleRoomBean)
                }
            } else if (TextUtils.equals(content?.linkType, "2")) { // 外链地址
                if (!TextUtils.isEmpty(content?.link) && view != null && view.context is Activity){

                    if (view.context is HalfConversationActivity){
                        val v6H5DialogFragmentService = ARouter.getInstance().navigation(V6H5DialogFragmentService::class.java)
                        // position=bottom is appended to any existing query, so a link ending in
                        // ?x=1 becomes ?x=1&position=bottom. The result is then passed through
                        // H5UrlUtil.generateH5URL.
                        val url = Uri.parse(content?.link).buildUpon().appendQueryParameter("position", "bottom").build().toString()
                        v6H5DialogFragmentService.showH5DialogFragment((view.context as HalfConversationActivity).supportFragmentManager,H5UrlUtil.generateH5URL(url))
                        return
                    }
                    // Outside the half-screen activity, the raw link is passed to
                    // IntentUtils.gotoEvent without the position parameter.
                    IntentUtils.gotoEvent(view.context, content?.link)
                }
            }
        } catch (e: Exception) {
            // Any failure while navigating is printed and not rethrown, so a bad link or a missing
            // service leaves the tap with no effect.
            e.printStackTrace()
        }
    }
}

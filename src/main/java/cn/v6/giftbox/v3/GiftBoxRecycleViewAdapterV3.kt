/*
 * Cells for one partition, built in code as a vertical stack of image, name, price line and send
 * button. Each bind asks the listener whether the gift is selected, whether the partition is stock
 * and whether cells send on their own. Clicks, long clicks and send taps go back to the listener.
 */
package cn.v6.giftbox.v3

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.giftbox.utils.GiftBoxAnimatorUtils
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.image.V6ImageView

/**
 * 一个分区的礼物格子(礼物盒 V3 与私信礼物盒): 图片, 名称, 价格(库存分区为库存数); 选中的格子高亮并带"赠送"按钮.
 * 点击选中, 长按选中并打开数量列表, 都交给 [listener]
 */
class GiftBoxRecycleViewAdapterV3(
    private val gifts: List<Gift>,
    private val listener: Listener
) : RecyclerView.Adapter<GiftBoxRecycleViewAdapterV3.ItemHolder>() {

    interface Listener {
        /**
         * Consulted on every bind to decide the highlight and the send button.
         */
        fun isSelected(gift: Gift): Boolean
        /**
         * position is the cell's adapter position at click time, and is -1 if the cell is no
         * longer bound.
         */
        fun onGiftClick(gift: Gift, position: Int, longClick: Boolean)
        fun onSendClick(gift: Gift)
        fun isStockType(): Boolean

        /**
         * 选中的格子上是否有自己的"赠送"按钮
         */
        fun hasItemSend(): Boolean = true
    }

    /**
     * Holds at most one pulsing cell, since the helper stops the previous pulse before starting
     * another.
     */
    val animatorUtils = GiftBoxAnimatorUtils()

    override fun getItemCount(): Int = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val context = parent.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        // Every cell is 100 dp tall and holds a 48 dp square image.
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100f))
        val image = V6ImageView(context)
        layout.addView(image, LinearLayout.LayoutParams(DensityUtil.dip2px(48f), DensityUtil.dip2px(48f)))
        val title = TextView(context)
        title.setTextColor(Color.WHITE)
        layout.addView(title)
        val price = TextView(context)
        price.setTextColor(Color.parseColor("#99FFFFFF"))
        layout.addView(price)
        val send = TextView(context)
        send.text = "赠送"
        send.gravity = Gravity.CENTER
        send.setTextColor(Color.WHITE)
        send.setBackgroundColor(Color.parseColor("#FF4D78"))
        layout.addView(send, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ItemHolder(layout, image, title, price, send)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val gift = gifts[position]
        holder.image.setImageURI(gift.giftUrl)
        holder.title.text = gift.title
        // Stock partitions show the count held, such as "x3". Gifts with cid "17" are priced in
        // shells, such as "10贝壳"; all others are priced in coins.
        holder.price.text = when {
            listener.isStockType() -> "x${gift.stockNum}"
            "17" == gift.cid -> "${gift.price}贝壳"
            else -> "${gift.price}币"
        }
        val selected = listener.isSelected(gift)
        holder.itemView.setBackgroundColor(if (selected) Color.parseColor("#33FF4D78") else Color.TRANSPARENT)
        // The send button shows only on a selected cell, and only when the listener allows cells
        // to send.
        holder.send.visibility = if (selected && listener.hasItemSend()) android.view.View.VISIBLE else android.view.View.GONE
        // All listeners are replaced on every bind, so a recycled cell acts on the gift it now
        // shows.
        holder.send.setOnClickListener { listener.onSendClick(gift) }
        holder.itemView.setOnClickListener { listener.onGiftClick(gift, holder.bindingAdapterPosition, false) }
        holder.itemView.setOnLongClickListener {
            listener.onGiftClick(gift, holder.bindingAdapterPosition, true)
            // Returning true consumes the long press, so the plain click does not fire as well.
            true
        }
    }

    class ItemHolder(
        itemView: LinearLayout,
        val image: V6ImageView,
        val title: TextView,
        val price: TextView,
        val send: TextView
    ) : RecyclerView.ViewHolder(itemView)
}

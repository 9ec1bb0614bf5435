/*
 * Outer pager adapter in which each item is one WrapGiftType shown as a four-column RecyclerView
 * grid, with cells from a fresh GiftBoxRecycleViewAdapterV3 on every bind. A cell click goes
 * through select, which keeps the choice in selectInfo, publishes its page and cell as a WantGift
 * in MultiGiftSecnCheckUtils.giftAtomicReference and posts a GiftBoxSelectEvent. Cells count as
 * selected only while that shared reference is non-null.
 */
package cn.v6.giftbox.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.giftbox.bean.WantGift
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils
import cn.v6.giftbox.v3.GiftBoxRecycleViewAdapterV3
import cn.v6.garnetro.gift.GiftBoxSelectEvent
import cn.v6.garnetro.gift.SelectGiftInfo
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.WrapGiftType
import com.common.bus.V6RxBus

/**
 * 礼物盒的分区页(每页一个分区, 四列礼物格子): 点选礼物记下它的位置
 * (MultiGiftSecnCheckUtils.giftAtomicReference) 并发出 [GiftBoxSelectEvent]; showItemSend 时选中的格子带"赠送"
 */
open class GiftBoxPageAdapter2(
    protected val context: Context,
    protected val typeList: List<WrapGiftType>,
    private val showItemSend: Boolean
) : RecyclerView.Adapter<GiftBoxPageAdapter2.GiftViewHolder>() {

    private var selectInfo: SelectGiftInfo? = null

    /**
     * 选中格子上的"赠送"(showItemSend 时)
     */
    var onItemSend: ((Gift) -> Unit)? = null

    override fun getItemCount(): Int = typeList.size

    /**
     * Uses the tag's hash, or the position's text when the tag is null; e.g. position 2 gives
     * "2".hashCode() = 50.
     */
    override fun getItemId(position: Int): Long = (typeList[position].tag ?: position.toString()).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = GridLayoutManager(parent.context, 4)
        return GiftViewHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val type = typeList[position]
        // A type with no gift list shows an empty page.
        val gifts = type.typeGiftList ?: ArrayList()
        holder.mRecycleView.adapter = GiftBoxRecycleViewAdapterV3(gifts, object : GiftBoxRecycleViewAdapterV3.Listener {
            override fun isSelected(gift: Gift): Boolean =
                selectInfo?.gift === gift && MultiGiftSecnCheckUtils.giftAtomicReference != null

            override fun onGiftClick(gift: Gift, position: Int, longClick: Boolean) {
                // The page position is read at click time; the -1 an unbound holder returns is
                // rejected in select.
                select(holder.bindingAdapterPosition, position, gift, longClick)
            }

            override fun onSendClick(gift: Gift) {
                onItemSend?.invoke(gift)
            }

            override fun isStockType(): Boolean = "11" == type.tag

            override fun hasItemSend(): Boolean = showItemSend
        })
    }

    private fun select(typePos: Int, giftPos: Int, gift: Gift, longClick: Boolean) {
        if (typePos < 0 || giftPos < 0) {
            return
        }
        val info = SelectGiftInfo()
        info.gift = gift
        info.selectedGiftId = gift.id
        info.gridPosition = giftPos
        info.ve_gift_type = typeList[typePos].tagName
        val old = selectInfo
        selectInfo = info
        MultiGiftSecnCheckUtils.giftAtomicReference = WantGift(gift.id, typePos, giftPos, gift.cid, gift.aid)
        // The previous choice is sent only when it is a different gift: selecting A then B posts
        // (B, A), and B again posts (B, null).
        V6RxBus.postEvent(GiftBoxSelectEvent(info, if (old == null || old.gift === gift) null else old, longClick))
    }

    class GiftViewHolder(val mRecycleView: RecyclerView) : RecyclerView.ViewHolder(mRecycleView)
}

/*
 * Pages of the gift box, one per partition, each a four-column grid with a text mask over it. A
 * click in a grid goes through selectAt, which records the selection here and in the static
 * MultiGiftSecnCheckUtils.giftAtomicReference, then posts a select event. selectGift and
 * scrollSelectGift set the selection from outside without posting. Each page reads its highlight
 * from that shared state when it binds.
 */
package cn.v6.giftbox.v3

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.giftbox.bean.WantGift
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils
import cn.v6.garnetro.gift.GiftBoxSelectEvent
import cn.v6.garnetro.gift.SelectGiftInfo
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.WrapGiftType
import com.common.bus.V6RxBus

/**
 * 礼物盒(V3)的分区页: 每页一个分区, 页内是四列的礼物格子. 点选礼物发出 [GiftBoxSelectEvent]
 * (长按时 isLongClick), 选中格子上的"赠送"交给 [onSendClick]; 库存分区("11")升级时盖上说明
 */
open class GiftBoxPageAdapterV3(
    protected val context: Context,
    protected val typeList: List<WrapGiftType>,
    private val onSendClick: OnItemGiftSendClick
) : RecyclerView.Adapter<GiftBoxPageAdapterV3.GiftViewHolder>() {

    var wantGift: WantGift? = null

    /**
     * Matched by object identity, so an equal but separate copy of the gift is not highlighted.
     */
    private var selectInfo: SelectGiftInfo? = null
    /**
     * Read only in onBindViewHolder; updateStockGiftUpgrade does not rebind, so the caller must
     * refresh the stock page itself.
     */
    private var stockUpgrade = false
    private var upgradeTitle: String? = null
    private var upgradeContent: String? = null

    override fun getItemCount(): Int = typeList.size

    /**
     * The id is the hash of the partition tag, or of the position's text when the tag is null.
     */
    override fun getItemId(position: Int): Long = (typeList[position].tag ?: position.toString()).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutManager = GridLayoutManager(parent.context, 4)
        frame.addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
        val mask = TextView(parent.context)
        mask.gravity = Gravity.CENTER
        mask.setTextColor(Color.WHITE)
        // When shown, a nearly opaque black mask covers the whole grid and hides the gifts beneath
        // it.
        mask.setBackgroundColor(Color.parseColor("#E6000000"))
        frame.addView(mask, FrameLayout.LayoutParams(-1, -1))
        return GiftViewHolder(frame, recyclerView, mask)
    }

    /**
     * Every bind gives the grid a new inner adapter, so the selection and stock state are read
     * afresh.
     */
    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val type = typeList[position]
        @Suppress("UNCHECKED_CAST")
        val gifts = (type.typeGiftList ?: ArrayList<Gift>()) as List<Gift>
        val isStock = "11" == type.tag
        holder.mRecycleView.adapter = GiftBoxRecycleViewAdapterV3(gifts, object : GiftBoxRecycleViewAdapterV3.Listener {
            // Both checks are needed: clearing the shared reference removes the highlight even
            // while selectInfo still holds the gift.
            override fun isSelected(gift: Gift): Boolean =
                selectInfo?.gift === gift && MultiGiftSecnCheckUtils.giftAtomicReference != null

            override fun onGiftClick(gift: Gift, position: Int, longClick: Boolean) {
                // Uses the page's position at click time; once the page is unbound it is -1, which
                // selectAt ignores.
                selectAt(holder.bindingAdapterPosition, position, gift, longClick)
            }

            override fun onSendClick(gift: Gift) {
                // A gift's own send count wins when it is positive: an itemH5SendNum of 10 sends
                // 10, and 0 or less sends 1.
                onSendClick.onSendClick(gift, if (gift.itemH5SendNum > 0) gift.itemH5SendNum.toLong() else 1L)
            }

            override fun isStockType(): Boolean = isStock
        })
        // The mask shows only on the partition tagged "11", and only while an upgrade is flagged;
        // a missing title or content shows as an empty line.
        if (isStock && stockUpgrade) {
            holder.mask.visibility = View.VISIBLE
            holder.mask.text = "${upgradeTitle ?: ""}\n${upgradeContent ?: ""}"
        } else {
            holder.mask.visibility = View.GONE
        }
    }

    private fun selectAt(typePos: Int, giftPos: Int, gift: Gift, longClick: Boolean) {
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
        // The previous choice is passed only when it was a different gift; a first pick, or a
        // repeat click on the same gift, passes null.
        V6RxBus.postEvent(GiftBoxSelectEvent(info, if (old === null || old.gift === gift) null else old, longClick))
    }

    /**
     * 标出要定位的礼物(还没有发出选中事件)
     */
    fun selectGift(want: WantGift) {
        // An out-of-range page or cell, or an item that is not a Gift, leaves the selection
        // untouched.
        val gifts = typeList.getOrNull(want.typePos)?.typeGiftList ?: return
        val gift = gifts.getOrNull(want.giftPos) as? Gift ?: return
        val info = SelectGiftInfo()
        info.gift = gift
        info.selectedGiftId = gift.id
        info.gridPosition = want.giftPos
        selectInfo = info
        MultiGiftSecnCheckUtils.giftAtomicReference = WantGift(gift.id, want.typePos, want.giftPos, gift.cid, gift.aid)
        // Rebinding the page is what draws the new highlight.
        notifyItemChanged(want.typePos)
    }

    /**
     * 记下选中的礼物, 分区 typePos 的礼物列表滚到它的格子
     */
    fun scrollSelectGift(typePos: Int, info: SelectGiftInfo?) {
        // A null info also clears the shared reference, which removes every highlight on the next
        // bind.
        selectInfo = info
        if (info == null) {
            MultiGiftSecnCheckUtils.giftAtomicReference = null
            return
        }
        // Nothing scrolls before the adapter is attached, or while that page has no holder.
        val recyclerView = recyclerView ?: return
        val holder = recyclerView.findViewHolderForAdapterPosition(typePos) as? GiftViewHolder ?: return
        holder.mRecycleView.scrollToPosition(info.gridPosition)
    }

    fun updateStockGiftUpgrade(upgrade: Boolean, title: String?, content: String?) {
        stockUpgrade = upgrade
        upgradeTitle = title
        upgradeContent = content
    }

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    class GiftViewHolder(itemView: View, val mRecycleView: RecyclerView, val mask: TextView) :
        RecyclerView.ViewHolder(itemView)
}

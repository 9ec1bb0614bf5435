/*
 * Extends the base page binding by starting GiftBoxAnimatorUtils' animation on the page that holds
 * the shared selection.
 */
package cn.v6.giftbox.adapter

import android.content.Context
import cn.v6.giftbox.utils.GiftBoxAnimatorUtils
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils
import cn.v6.garnetro.v6library.bean.WrapGiftType

/**
 * 私信礼物盒的分区页: 页面重新绑定后, 选中的礼物在它所在的页上继续动
 */
class IMGiftBoxPagerAdapter(context: Context, typeList: List<WrapGiftType>, showItemSend: Boolean) :
    GiftBoxPageAdapter2(context, typeList, showItemSend) {

    private var animatorUtils: GiftBoxAnimatorUtils? = null

    fun setAnimatorUtils(animatorUtils: GiftBoxAnimatorUtils) {
        this.animatorUtils = animatorUtils
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val selected = MultiGiftSecnCheckUtils.giftAtomicReference ?: return
        // typePos is the page index recorded by GiftBoxPageAdapter2.select.
        if (selected.typePos == position) {
            // Posted to the grid's queue instead of run during the bind; with no animatorUtils
            // set, nothing starts.
            holder.mRecycleView.post { animatorUtils?.startAnimation(holder.mRecycleView, position) }
        }
    }
}

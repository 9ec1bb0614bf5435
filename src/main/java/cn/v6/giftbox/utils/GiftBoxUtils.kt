/*
 * Lookups and edits over the gift box partitions: find a partition by tag, find a gift by id, turn
 * stock records into counted gift copies, and swap gifts in place. The lists returned or edited
 * are the partitions' own.
 */
package cn.v6.giftbox.utils

import androidx.core.util.Pair
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.RepertoryBean
import cn.v6.garnetro.v6library.bean.WrapGiftType
import cn.v6.garnetro.v6library.utils.GiftJsonParser
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils

/**
 * 礼物盒分区数据的查找与替换
 */
class GiftBoxUtils {

    companion object {

        /**
         * 分区 tag 所在的位置, 没有时为 -1
         */
        fun getSourceIndex(list: List<WrapGiftType>, tag: String?): Int {
            // Tags are compared with ==, so a null tag matches the first partition whose tag is
            // also null.
            return list.indexOfFirst { it.tag == tag }
        }

        /**
         * 分区 tag 的礼物列表本身(修改它即修改分区), 没有该分区时为新的空列表
         */
        @Suppress("UNCHECKED_CAST")
        fun getSourceList(list: List<WrapGiftType>, tag: String?): MutableList<Gift> {
            // With no matching partition, the new list is detached, so anything added to it is
            // lost.
            val type = list.firstOrNull { it.tag == tag } ?: return ArrayList()
            // Stores the new list on the partition first, so later additions land in it.
            if (type.typeGiftList == null) {
                type.typeGiftList = ArrayList<Gift>()
            }
            return type.typeGiftList as MutableList<Gift>
        }

        /**
         * Walks the partitions in order and returns the first Gift with that id; items that are
         * not Gift are skipped.
         */
        fun findGiftById(id: String?, list: List<WrapGiftType>?): Gift? {
            list?.forEach { type ->
                type.typeGiftList?.forEach { if (it is Gift && it.id == id) return it }
            }
            return null
        }

        /**
         * 库存数据对应的礼物: 每条库存取配置中的礼物副本, stockNum 为库存数量; 配置中没有的跳过
         */
        fun getRealStockList(stockList: List<RepertoryBean>, gifts: List<Gift>): MutableList<Gift> {
            val result = ArrayList<Gift>()
            for (bean in stockList) {
                // Output order follows stockList; a stock record listed twice yields two copies.
                val gift = gifts.firstOrNull { it.id == bean.giftID } ?: continue
                // Works on a clone, so the stock count never lands on the shared configuration
                // gift.
                val copy = gift.clone()
                copy.stockNum = SafeNumberSwitchUtils.switchIntValue(bean.gifTotal)
                result.add(copy)
            }
            return result
        }

        /**
         * 把各分区中 id 为 second 的礼物换成配置中 id 为 first 的礼物(同一位置)
         */
        fun replaceGift(list: List<WrapGiftType>, pairs: List<Pair<String, String>>) {
            for (pair in pairs) {
                // Every matching partition receives this same instance. A pair whose new id is not
                // in the configuration changes nothing.
                val newGift = GiftJsonParser.getInstance().getGiftBeanById(pair.first) ?: continue
                for (type in list) {
                    @Suppress("UNCHECKED_CAST")
                    val gifts = type.typeGiftList as? MutableList<Any?> ?: continue
                    // Only the first match in each partition is replaced. For example, the pair
                    // ("B", "A") turns [A, C, A] into [B, C, A].
                    val index = gifts.indexOfFirst { it is Gift && it.id == pair.second }
                    if (index >= 0) {
                        gifts[index] = newGift
                    }
                }
            }
        }
    }
}

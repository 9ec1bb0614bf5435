/*
 * Shares one player per key among holders, recording holder ids so that a player is released only
 * once no id refers to it. createV6Player makes or reuses the keyed player and adds the holder's
 * id; cleanV6Player removes an id, then releases and forgets the player when its list empties;
 * cleanV6PlayerExceptOneself strips other ids from the entry that holds the given one. The three
 * methods are synchronized on the object, so the map and the id lists change under one lock.
 */
package tv.danmaku.ijk.media.example.mediaplay

import cn.v6.garnetro.v6library.utils.LogUtils

object V6PlayerFlyweightFactory {
    private val players = HashMap<String, IV6PlayerRef>()
    /**
     * 没有就创建，有就复用
     *
     * @param key
     * @param v6PlayerHolder   持有者
     */
    @Synchronized
    fun createV6Player(key: String, v6PlayerHolder: V6PlayerHolder): IV6Player{
        LogUtils.e("V6PlayerFlyweightFactory","key : $key  v6PlayerHolder : ${v6PlayerHolder.getV6PlayerHolderId()}")
        val player: IV6Player?
        if (!players.containsKey(key)) {
            // The no-argument constructor: background play on and no mute call.
            player = V6Player()
            val ref = IV6PlayerRef()
            ref.player = player
            players[key] = ref
            LogUtils.e("V6PlayerFlyweightFactory","createV6Player()--buffer 1--: $players")
        } else {
            val ref = players[key]
            player = ref!!.player
            LogUtils.e("V6PlayerFlyweightFactory","createV6Player()--buffer 2--: $players")
        }

        val holderId = v6PlayerHolder.getV6PlayerHolderId()
        val ref = players[key]
        // A holder that asks twice for a key is listed once, so one cleanV6Player call frees it.
        if (!ref!!.refList.contains(holderId)) {
            players[key]!!.refList.add(holderId)
        }
        LogUtils.e("V6PlayerFlyweightFactory","createV6Player()--buffer 3--: $players")
        return player!!
    }


    @Synchronized
    fun cleanV6Player(holderId: String) {
        var clearedKeyValue: MutableMap.MutableEntry<String, IV6PlayerRef>? = null

        // Stops at the first entry listing the id, so a holder listed under several keys leaves
        // only one entry per call.
        for (entry in players.entries) {
            for (id in entry.value.refList) {
                if (id == holderId) {
                    clearedKeyValue = entry
                    break
                }
            }
            if (clearedKeyValue != null) break
        }

        LogUtils.e("V6PlayerFlyweightFactory","cleanV6Player -- buffer -1-: $players  ")

        if (clearedKeyValue != null) {
            val iv6playerRef = clearedKeyValue.value
            iv6playerRef.refList.remove(holderId)

            LogUtils.e("V6PlayerFlyweightFactory","cleanV6Player -- buffer -2-: $players  ")

            // Example: ids A and B under one key; removing A leaves B and the player plays on,
            // then removing B releases the player and drops the key.
            if (iv6playerRef.refList.size < 1) {
                iv6playerRef.player!!.release()
                iv6playerRef.player = null
                players.remove(clearedKeyValue.key)
                LogUtils.e("V6PlayerFlyweightFactory","cleanV6Player -- buffer -3-: $players  ")
            }
        }
    }


    /**
     * 除自己外其他页面如果有引用则删除
     *
     * @param holderId
     */
    @Synchronized
    fun cleanV6PlayerExceptOneself(holderId: String) {
        var clearedKeyValue: MutableMap.MutableEntry<String, IV6PlayerRef>? = null
        for (entry in players.entries) {
            for (id in entry.value.refList) {
                if (id == holderId) {
                    clearedKeyValue = entry
                    break
                }
            }
            if (clearedKeyValue != null) break
        }

        LogUtils.e("V6PlayerFlyweightFactory","cleanV6PlayerExceptOneself -- buffer 1 --: $players  ")

        // The player is not released; removed holders keep any player they already got, and their
        // later cleanV6Player call finds no entry and does nothing.
        if (clearedKeyValue != null) {
            val iterator = clearedKeyValue.value.refList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() != holderId) {
                    //持有者不能删除
                    iterator.remove()
                }
            }
            LogUtils.e("V6PlayerFlyweightFactory","cleanV6PlayerExceptOneself -- buffer 2 --: $players  ")
        }
    }

    class IV6PlayerRef {
        var player: IV6Player? = null
        val refList: ArrayList<String> = ArrayList()

        override fun toString(): String {
            return "IV6PlayerRef(player=$player, refList=$refList)"
        }
    }
}

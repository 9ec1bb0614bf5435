/*
 * Holds process-wide plugin playback state: a copy of the anchor list, the playing anchor and
 * video indices, and the players to tear down together. clearPlayerCache calls clear then release
 * on each cached player, empties the set and drops it.
 */
package cn.v6.garnetro.smallvideo.util

import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean
import cn.v6.garnetro.smallvideo.view.BasePluginPlayer

object PluginPlayerManager {
    /**
     * Null until the first cachePlayer call and again after clearPlayerCache; adding the same
     * player twice has no effect.
     */
    private var playerSet: HashSet<BasePluginPlayer>? = null
    private var dataList: ArrayList<FindVideoAnchorBean> = ArrayList()

    var anchorIndex = 0
    var videoIndex = 0

    fun cacheData(list: List<FindVideoAnchorBean>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun restoreCachedData(): ArrayList<FindVideoAnchorBean> {
        return dataList
    }

    fun cachePlayer(player: BasePluginPlayer?) {
        if (playerSet == null) {
            playerSet = HashSet()
        }
        if (player != null) {
            playerSet?.add(player)
        }
    }

    fun cachePlayingVideoPosition(anchorIndex: Int,videoIndex: Int) {
        this.anchorIndex = anchorIndex
        this.videoIndex = videoIndex
    }

    fun clearPlayerCache() {
        if (playerSet != null) {
            for (player in playerSet!!) {
                player.clear()
                player.release()
            }
            playerSet!!.clear()
            playerSet = null
        }
    }

}

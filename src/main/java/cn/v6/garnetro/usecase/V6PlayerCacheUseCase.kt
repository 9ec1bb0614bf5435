/*
 * Holds one player reference for reading its mute state; onClose drops it, and muteStatus then
 * reads false.
 */
package cn.v6.garnetro.usecase

import com.common.base.model.usecase.BaseUseCase
import tv.danmaku.ijk.media.example.mediaplay.IV6Player

/**
 * 当前页面的直播播放器：房间页放进来，H5 通过它读取播放器的静音状态
 */
class V6PlayerCacheUseCase : BaseUseCase() {

    var iv6player: IV6Player? = null

    /**
     * 没有播放器时没有声音在放，视为未静音
     */
    val muteStatus: Boolean
        get() = iv6player?.muteStatus ?: false

    override fun onClose() {
        iv6player = null
    }
}

/*
 * Process-wide holder for the player state left behind when a room shrinks into the in-app small
 * window, with separate ids for video and voice rooms. clean resets the video fields and
 * cleanAudioData resets only the audio id, so closing one window does not wipe the other window's
 * state.
 */
package cn.v6.garnetro.v6library.utils

import cn.v6.garnetro.v6library.bean.PlayerAnchorBean

/**
 * 小窗（画中画）播放时留下的播放器信息：视频播放器 id、语音房播放器 id、画面尺寸与主播
 */
object PipModeCache {

    /** 视频小窗正在用的播放器 id */
    @get:JvmName("currentPlayerHolderId")
    var playerHolderId: String? = null

    /** 语音房小窗正在用的播放器 id */
    var audioPlayerHolderId: String? = null

    var videowidth: Int = 0

    var videoHeight: Int = 0

    var playerAnchorBean: PlayerAnchorBean? = null

    /** 小窗前房间的展示类型, 回到房间时视频层按它定高度 */
    var currentRoomType: Int = 0

    /** 小窗前手机/彩票横屏流在 PC 上是否按宫格显示 (RoomPlayerUtils) */
    var pcMode: Boolean = false

    /**
     * The property getter is renamed currentPlayerHolderId on the JVM, which lets this function
     * keep the name getPlayerHolderId without a signature clash.
     */
    fun getPlayerHolderId(): String? = playerHolderId

    /**
     * 关闭视频小窗后清除
     */
    fun clean() {
        // currentRoomType and pcMode are not reset here and keep their last values.
        playerHolderId = null
        videowidth = 0
        videoHeight = 0
        playerAnchorBean = null
    }

    /**
     * 关闭语音房小窗后清除
     */
    fun cleanAudioData() {
        audioPlayerHolderId = null
    }
}

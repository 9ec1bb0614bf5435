/*
 * Live player layer for a room. It reuses the inherited player, applies the mute flag when the
 * view is made, and passes error, playing, size and end events to the listeners the room sets.
 * When the room hands it a list of mini videos, each completion plays the next one, and the room
 * hears PLAYEND only after the last. The status listener is added in onCreateView and removed in
 * onDestroyView, so events flow only while the view exists.
 */
package cn.v6.garnetro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.v6.garnetro.avsolution.common.PlayStateListener
import cn.v6.garnetro.avsolution.common.PlayStateListener.PlayState
import cn.v6.garnetro.ijkplayer.OnVideoSizeChangedListener
import cn.v6.garnetro.listener.IChangeAblePlayer
import cn.v6.garnetro.v6library.bean.RoomVideoItem
import cn.v6.garnetro.v6library.utils.LogUtils
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 看房间的播放页面用的直播流播放层: IjkPlayerFragment 的播放器, 按 muteParams 静音,
 * 把播放状态和画面尺寸告诉房间; 主播不在播时依次播放主播的小视频
 */
class IjkPlayerFragmentV2(private val muteParams: Boolean = false) : IjkPlayerFragment(), IChangeAblePlayer {

    private var stateListener: PlayStateListener? = null
    private var videoSizeListener: OnVideoSizeChangedListener? = null

    /**
     * Queue of mini videos; miniVideoIndex points at the next one to play, not at the current one.
     */
    private val miniVideos = mutableListOf<RoomVideoItem>()
    private var miniVideoIndex = 0

    private val roomStatusListener = object : IjKPlayerStatusListener {
        override fun onError(mp: IMediaPlayer?, what: Int, extra: Int) {
            stateListener?.onStateChange(PlayState.ERROR)
        }

        override fun onRecError(error: Int) {
            LogUtils.e(TAG, "onRecError : $error")
        }

        override fun onPlaying() {
            stateListener?.onStateChange(PlayState.PLAYING)
        }

        override fun onVideoSizeChange(width: Int, height: Int) {
            videoSizeListener?.onVideoSizeChanged(width, height)
        }

        // While mini videos remain queued, the end of one starts the next instead of reporting the
        // end.
        override fun onPlayComplete() {
            if (miniVideos.isNotEmpty()) {
                playNextMiniVideo()
            } else {
                stateListener?.onStateChange(PlayState.PLAYEND)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        curPlayer?.setVolume(muteParams)
        curPlayer?.addIjKPlayerStatusListener(roomStatusListener)
        return view
    }

    override fun onDestroyView() {
        curPlayer?.removeStatusListener(roomStatusListener)
        super.onDestroyView()
    }

    /**
     * 缩放时画面挂到了别处 (拖动层), 挂回本页面
     */
    override fun resetAttachVideoView() {
        val container = view as? ViewGroup ?: return
        curPlayer?.attachVideoView(container)
    }

    override fun playMiniVideo(playList: List<RoomVideoItem>?) {
        miniVideos.clear()
        // A null list counts as empty, so playNextMiniVideo reports PLAYEND at once.
        miniVideos.addAll(playList ?: emptyList())
        miniVideoIndex = 0
        playNextMiniVideo()
    }

    /**
     * 播完最后一个 (或列表为空) 时告诉房间结束
     */
    private fun playNextMiniVideo() {
        // Example: with three items the index goes 0, 1, 2 as each one plays. The fourth call sees
        // 3 >= 3 and empties the queue, so later completions report PLAYEND directly.
        if (miniVideoIndex >= miniVideos.size) {
            miniVideos.clear()
            stateListener?.onStateChange(PlayState.PLAYEND)
            return
        }
        play(miniVideos[miniVideoIndex++].playUrl ?: "")
    }

    override fun configIsLive(): Boolean = true

    override fun setPlayListener(listener: PlayStateListener?) {
        stateListener = listener
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        videoSizeListener = listener
    }

    companion object {
        private const val TAG = "IjkPlayerFragmentV2"
    }
}

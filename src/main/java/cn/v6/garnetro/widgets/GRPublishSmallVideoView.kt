/*
 * Wraps one lazily created V6Player attached to this frame. showSmallVideoView makes the view
 * visible, fits the picture and plays the given id, while the player callbacks post the play event
 * or hide the view. Detaching from the window releases the player, so a later call builds a new
 * one.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.v6.garnetro.event.GRVideoPlayEvent
import com.common.bus.V6RxBus
import tv.danmaku.ijk.media.example.mediaplay.V6Player
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 游戏房间在语音房上的小视频窗: 播放房间给的视频流, 开始播放时发 GRVideoPlayEvent, 播完或出错时收起
 */
class GRPublishSmallVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var player: V6Player? = null

    fun showSmallVideoView(liveId: String?) {
        // A null or empty id returns early and leaves visibility as it was.
        if (liveId.isNullOrEmpty()) {
            return
        }
        // The player and its status listener are made only on the first call after creation or
        // detach. Later calls reuse them and only start the new stream.
        val videoPlayer = player ?: V6Player(false, true).also {
            it.addIjKPlayerStatusListener(object : IjKPlayerStatusListener {
                override fun onPlaying() {
                    V6RxBus.postEvent(GRVideoPlayEvent())
                }

                override fun onPlayComplete() {
                    visibility = View.GONE
                }

                override fun onError(mp: IMediaPlayer?, what: Int, extra: Int) {
                    visibility = View.GONE
                }

                override fun onRecError(error: Int) {}

                override fun onVideoSizeChange(width: Int, height: Int) {}
            })
            it.attachVideoView(this)
            player = it
        }
        visibility = View.VISIBLE
        resetAspectRatio()
        videoPlayer.play(liveId)
    }

    /** 画面按比例放进小窗 */
    fun resetAspectRatio() {
        player?.setCurrentAspectRatio(ASPECT_FIT)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
    }

    companion object {
        private const val ASPECT_FIT = 0
    }
}

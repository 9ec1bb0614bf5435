/*
 * FrameLayout that plays the dress animation file through a V6AlphaPlayer and forwards the
 * player's callbacks to one I6AnimListener. setLifecycleOwner must be called before startPlay.
 * startPlay sets the running flag and hands the player this view and the owner. Completion,
 * failure or destruction clear the flag.
 */
package cn.v6.sixroom.roomdress.view

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import cn.v6.sixroom.video.special.ALog
import cn.v6.sixroom.video.special.VideoSrc
import cn.v6.sixroom.video.special.inter.I6AnimListener
import cn.v6.sixroom.video.special.play.BaseVideoPlayer
import cn.v6.sixroom.video.special.play.V6AlphaPlayer

/**
 * 装扮动画的播放视图: 用透明视频播放器在自己里面播放, 从开始播放到播完(或停止)之间 [isRunning];
 * 从界面移除时释放播放器
 */
class DressVideoView(context: Context) : FrameLayout(context), BaseVideoPlayer.AnimListener {

    companion object {
        const val TAG = "DressVideoView"
    }

    private val player = V6AlphaPlayer()

    /**
     * Being lateinit, calling startPlay before setLifecycleOwner throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    private var animListener: I6AnimListener? = null

    private var running = false

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    fun setAnimListener(animListener: I6AnimListener) {
        this.animListener = animListener
    }

    fun startPlay(priority: VideoSrc.Priority, filePath: String, loopNum: Int) {
        ALog.i(TAG, "startPlay ${priority.name}: $filePath")
        // Set before onVideoStart confirms playback, so isRunning reads true from this call on.
        running = true
        player.animListener = this
        player.startPlay(filePath, loopNum, this, lifecycleOwner)
    }

    fun stopPlay() {
        player.stopPlay()
    }

    fun isRunning(): Boolean {
        return running
    }

    override fun onCreate() {
        ALog.i(TAG, "onCreate")
    }

    override fun onVideoStart() {
        animListener?.onVideoStart()
    }

    override fun onVideoComplete() {
        running = false
        animListener?.onVideoComplete()
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        running = false
        animListener?.onFailed(errorType, errorMsg)
    }

    override fun onVideoDestroy() {
        running = false
        animListener?.onVideoDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the player when the view leaves the window, then calls onVideoDestroy directly
        // so running is cleared and the listener is told.
        player.release()
        onVideoDestroy()
    }
}

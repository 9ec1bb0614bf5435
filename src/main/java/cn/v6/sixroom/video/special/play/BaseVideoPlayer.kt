/*
 * Base for effect video players. Subclasses implement start, stop, reset and release, and this
 * class keeps protected fields for the container, file path and loop count, plus the listeners a
 * caller sets.
 */
package cn.v6.sixroom.video.special.play

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import cn.v6.sixroom.video.special.inter.I6AnimListener

/**
 * 特效视频播放器: 在 viewContainer 里把 filePath 的视频播放 loopNum 遍
 */
abstract class BaseVideoPlayer {

    /**
     * 播放器的回调: 播放器创建好(onCreate)之后才能开始播放
     */
    interface AnimListener : I6AnimListener {
        fun onCreate()
    }

    var animListener: AnimListener? = null

    /**
     * 点击动画里的资源(头像、文字)
     */
    var resourceClickListener: View.OnClickListener? = null

    /**
     * 动画里按 tag 替换的图片
     */
    var fetchResource: ((tag: String) -> Bitmap?)? = null

    protected var viewContainer: ViewGroup? = null

    protected var filePath: String? = null

    /**
     * Defaults to one pass until a value is stored.
     */
    protected var loopNum = 1

    abstract fun startPlay(filePath: String, loopNum: Int, viewContainer: ViewGroup, owner: LifecycleOwner)

    abstract fun stopPlay()

    abstract fun reset()

    abstract fun release()
}

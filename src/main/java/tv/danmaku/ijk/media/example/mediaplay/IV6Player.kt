/*
 * Contract for a player whose view a caller attaches to a parent: it plays a URL, reports status
 * to listeners, returns a bitmap, records, and can be released.
 */
package tv.danmaku.ijk.media.example.mediaplay

import android.graphics.Bitmap
import android.view.ViewGroup

import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener

interface IV6Player {
    fun setVolume(mute: Boolean)
    fun attachVideoView(parentView: ViewGroup)
    fun detachVideoView(parentView: ViewGroup)
    /**
     * V6Player treats this URL as a live stream, which it reopens after errors.
     */
    fun play(url: String)
    fun start()
    fun stop()
    fun removeStatusListener(listener: IjKPlayerStatusListener)
    fun addIjKPlayerStatusListener(listener: IjKPlayerStatusListener)
    fun getVideoPath(): String?
    fun getShortcut(): Bitmap?
    val muteStatus: Boolean
    val isReleased: Boolean
    val isPlaying: Boolean
    fun release()

    /**
     * 把正在播的画面录进 filePath, 结束时 stopRecord; 返回 0 为成功, 负数为出错
     */
    fun startRecord(filePath: String): Int
    fun stopRecord(): Int
}

/*
 * Contract for a video player that plays a URL into a given ViewGroup, tracks INIT, PLAYING or
 * PAUSE state and reports status to a settable listener.
 */
package cn.v6.dynamic.player

import android.view.ViewGroup

interface IVideoPlayer {

    enum class PlayerState {
        INIT,
        PLAYING,
        PAUSE
    }

    fun getPlayerState(): PlayerState

    fun init()

    fun play(attachView: ViewGroup,playUrl: String,vid:String): Boolean

    fun stop()

    fun release()

    fun destroy()

    fun setMute(isMute: Boolean)

    fun setIVideoStatusListener(iVideoStatusListener: IVideoStatusListener?)

}

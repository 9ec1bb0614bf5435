/*
 * Forwards each sound-level callback to the wrapped listener, or drops it when that listener is
 * null.
 */
package cn.v6.garnetro.streamer

import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener

internal class SoundLevelListenerWrapper(private val listener: MVideoSoundLevelListener?) :
    MVideoSoundLevelListener {
    override fun onSoundLevel(uid: String?, level: Float) {
        listener?.onSoundLevel(uid,level)
    }
}

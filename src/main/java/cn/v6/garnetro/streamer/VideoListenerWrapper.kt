/*
 * Relays each connect, disconnect, error, stream-published and capture-fps callback to the wrapped
 * VideoListener with unchanged arguments, ignoring all of them when that listener is null.
 * V6VideoManager.initSDK uses it so the backend always receives a listener object.
 */
package cn.v6.garnetro.streamer

import cn.v6.garnetro.streamer.listener.VideoListener

internal class VideoListenerWrapper(private val listener: VideoListener?) : VideoListener {

    override fun onConnectCallback(code: Int) {
        listener?.onConnectCallback(code)
    }

    override fun onDisconnectCallback(code: Int) {
        listener?.onDisconnectCallback(code)
    }

    override fun onErrorCallback(code: Int) {
        listener?.onErrorCallback(code)
    }

    override fun onStreamPublishedCallback(code: Int, message: String?) {
        listener?.onStreamPublishedCallback(code, message)
    }

    override fun onVideoCaptureFpsErrorCallback(code: Int) {
        listener?.onVideoCaptureFpsErrorCallback(code)
    }

}

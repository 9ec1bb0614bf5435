/*
 * Lifecycle callbacks of an effect video: start, completion, failure with an error type and
 * optional message, and destruction.
 */
package cn.v6.sixroom.video.special.inter

/**
 * 特效视频的播放回调
 */
interface I6AnimListener {
    fun onVideoStart()

    fun onVideoComplete()

    fun onFailed(errorType: Int, errorMsg: String?)

    fun onVideoDestroy()
}

/*
 * Forwards effect-playback info logs to LogUtils with the same tag and message.
 */
package cn.v6.sixroom.video.special

import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 特效播放的日志
 */
object ALog {
    fun i(tag: String, msg: String) {
        LogUtils.i(tag, msg)
    }
}

package cn.v6.sixroom.guard.utils

import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 守护等进场特效的 VAP 视频资源: 进房时装一次.
 * Stand-in: VAP 播放器和它的视频文件不在这个程序里, 这里只记下资源已装, 一次运行装一次
 */
object DownloadVideoManager {

    @Volatile
    private var loaded = false

    fun loadVapResources() {
        if (loaded) {
            return
        }
        loaded = true
        LogUtils.d("DownloadVideoManager", "vap resources loaded")
    }
}

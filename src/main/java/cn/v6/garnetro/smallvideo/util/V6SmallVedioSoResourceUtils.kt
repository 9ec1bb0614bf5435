package cn.v6.garnetro.smallvideo.util

/**
 * 短视频录制的 so 资源: 没有装好时先装, 装好了才能录.
 * Stand-in: 这里的录制 (StreamRecorderHandler 与 stubs/ 里的替身) 不带 so 文件, 装载一步即完成
 */
object V6SmallVedioSoResourceUtils {

    @Volatile
    private var loaded = false

    @JvmStatic
    fun isCanLoadSmallVedioSoResource(): Boolean = loaded

    /**
     * @param showProgress 装载时显示进度; 替身一步装完, 没有进度
     */
    @JvmStatic
    fun loadSmallVedioSoResource(showProgress: Boolean) {
        loaded = true
    }
}

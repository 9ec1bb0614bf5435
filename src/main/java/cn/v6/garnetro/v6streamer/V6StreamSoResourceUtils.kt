package cn.v6.garnetro.v6streamer

/**
 * 推流 (连麦) 引擎的 so 资源: 没有装好时先装, 装好了才能开连麦.
 * Stand-in: 这里的推流引擎 (v6streamer 与 stubs/ 里的引擎替身) 不带 so 文件, 装载一步即完成
 */
object V6StreamSoResourceUtils {

    @Volatile
    private var loaded = false

    @JvmStatic
    fun isCanLoadV6StreamSoResource(): Boolean = loaded

    @JvmStatic
    fun loadV6StreamSoResource() {
        loaded = true
    }
}

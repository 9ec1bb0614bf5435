/*
 * Shared queue of pending effect tasks, which release empties under the object's lock.
 */
package cn.v6.sixroom.video.special.play

/**
 * 特效播放任务: 排队等待播放的特效, 播放页面销毁时全部丢弃
 */
object PlayTaskHandle {

    private val tasks = ArrayDeque<Runnable>()

    @Synchronized
    fun release() {
        tasks.clear()
    }
}

package cn.v6.multivideo.fragment

/**
 * 房间里的播放页面交给房间控制的: 停止、释放、静音, 以及小窗要接着用的播放器 id
 */
interface IRoomControl {

    fun release()

    fun stop()

    /**
     * @param mute true 静音
     */
    fun setVolume(mute: Boolean)

    /**
     * 正在播放的播放器在 V6PlayerFlyweightFactory 里的 id, 还没有播放器时为空
     */
    fun getPlayerHolderId(): String?
}

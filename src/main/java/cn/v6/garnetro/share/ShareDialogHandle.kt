package cn.v6.garnetro.share

/**
 * 房间的分享弹窗: 打开, 离开房间时放掉
 */
interface ShareDialogHandle {
    fun show()

    fun destroy()
}

package cn.v6.garnetro.pk.callback

/**
 * 开播页 PK 条上的暂停/继续: isPause 为 true 时暂停 PK
 */
interface PkPauseCallBack {
    fun onPkPauseOrRestart(isPause: Boolean)
}

package cn.v6.garnetro.pk.callback

/**
 * 开播页 PK 结束后的 "再来一次": pkType 1 礼物大战, 2 组队, 3 多人; 其余为上一场 PK 的参数
 */
fun interface PkAgainCallBack {
    fun onPkAgain(pkType: Int, content: String?, openType: String?, star: String?)
}

package cn.v6.garnetro.bean

/**
 * 语音房主持的一张海报: id 与图片地址 pic
 */
data class RadioPosterBean(val id: String?, val pic: String?)

package cn.v6.garnetro.user.event

/**
 * 开播通知开关的结果: 列表 type 里第 position 行, isSubscribe 为开启
 */
class NotifyFollowEvent(val type: Int, val position: Int, val isSubscribe: Boolean)

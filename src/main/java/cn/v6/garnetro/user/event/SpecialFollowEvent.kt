package cn.v6.garnetro.user.event

/**
 * 特别关注的结果: act 为 "add" 或 "del", 列表 type 里第 position 行
 */
class SpecialFollowEvent(val type: Int, val position: Int, val act: String)

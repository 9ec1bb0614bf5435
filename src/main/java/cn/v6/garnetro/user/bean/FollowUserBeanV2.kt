package cn.v6.garnetro.user.bean

import androidx.annotation.Keep

/**
 * 关注列表里的一位主播
 */
@Keep
data class FollowUserBeanV2(
    var uid: String? = null,
    var rid: String? = null,
    var alias: String? = null,
    var picuser: String? = null,
    /**
     * 签名
     */
    var desc: String? = null,
    /**
     * 最近开播时间(秒), "0" 为未开播
     */
    var latestTm: String? = "0",
    /**
     * "1" 直播中
     */
    var isLive: String? = "0",
    /**
     * "1" 特别关注
     */
    var isSpecialFollow: String? = "0",
    /**
     * "1" 开启了开播通知
     */
    var isOpenLiveRemind: String? = "0",
    /**
     * "1" 我是他的房管
     */
    var isAdmin: String? = "0",
    /**
     * "1" 我是他的守护
     */
    var isGuard: String? = "0"
)

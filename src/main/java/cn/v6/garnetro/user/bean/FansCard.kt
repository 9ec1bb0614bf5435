package cn.v6.garnetro.user.bean

import androidx.annotation.Keep

/**
 * 粉丝卡: 所属主播及其房间, isLive 为 "1" 时正在直播
 */
@Keep
data class FansCard(var uid: String? = null, var rid: String? = null, var alias: String? = null, var isLive: String? = "0")

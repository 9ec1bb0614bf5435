package cn.v6.garnetro.user.bean

import androidx.annotation.Keep

/**
 * 关注分组
 */
@Keep
data class FollowGroupBean(var id: String? = null, var name: String? = null)

package cn.v6.garnetro.user.bean

import androidx.annotation.Keep

/**
 * 一页关注列表, 及关注分组
 */
@Keep
data class FollowUsersBean(
    var list: List<FollowUserBeanV2>? = null,
    var groupList: List<FollowGroupBean>? = null,
    var page: String? = null,
    var pageCount: String? = null
)

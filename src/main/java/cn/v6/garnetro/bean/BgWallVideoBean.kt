/*
 * Kotlin data class whose properties all have defaults, with dpType starting at 1, so it can be
 * built empty and filled. @Keep protects the outer and nested classes from shrinking.
 */
package cn.v6.garnetro.bean

import androidx.annotation.Keep

/**
 * 视频背景墙: 可选的墙类型(allowDpType, "1" 照片 "2" 视频), 当前类型 dpType, 已选的视频及上限
 */
@Keep
data class BgWallVideoBean(
    var allowDpType: List<String>? = null,
    var dpType: Int = 1,
    var maxOptNum: Int = 0,
    var selectedNum: Int = 0,
    var videoList: ArrayList<BgWallVideo>? = null
) {
    @Keep
    data class BgWallVideo(var vid: String? = null, var pic: String? = null)
}

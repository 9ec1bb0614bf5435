package cn.v6.garnetro.bean

import androidx.annotation.Keep

/**
 * 照片墙: 按顺序的背景图
 */
@Keep
data class PhotoWallBean(var backPicAry: List<AnchorBackgroundPic>? = null)

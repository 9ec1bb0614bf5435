package cn.v6.garnetro.v6library.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 *  分享桥接
 *
 * imageShareUrl 图片分享可直接使用
 * linkShare 链接分享
 */
@Keep
@Parcelize
data class OpenShareOptBean (
    val shareScene: String?,
    val imageShareUrl: String?,
    val videoShare: VideoShareDataBean?,
    val linkShare: WebShareLinkDataBean?,
) : Parcelable

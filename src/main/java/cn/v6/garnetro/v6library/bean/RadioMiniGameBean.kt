/*
 * Holds a nullable label and a nullable gid; kept by @Keep.
 */
package cn.v6.garnetro.v6library.bean

import androidx.annotation.Keep

@Keep
data class RadioMiniGameBean(
    val label: String?,
    val gid: String?
)

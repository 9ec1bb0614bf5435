/*
 * Share setup data: a nullable list of share items plus nullable extra settings.
 */
package cn.v6.garnetro.v6library.bean

import androidx.annotation.Keep

@Keep
data class ShareInitBean(val list: List<ShareItemBean>?, val extra: ShareInitExtraBean?)

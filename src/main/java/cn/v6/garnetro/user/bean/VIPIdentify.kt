/*
 * Holds three nullable VIP status strings, kept by @Keep.
 */
package cn.v6.garnetro.user.bean

import androidx.annotation.Keep

@Keep
data class VIPIdentify(
    var SVip: String?,
    var vip: String?,
    var vipClub: String?)

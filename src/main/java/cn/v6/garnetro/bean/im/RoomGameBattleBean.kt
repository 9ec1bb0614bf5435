package cn.v6.garnetro.bean.im

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 游戏对战邀约: 发起对战的房间和对战时长(秒)
 */
@Keep
data class RoomGameBattleBean(
    val rid: String?,
    val alias: String?,
    val duration: String?
) : Serializable

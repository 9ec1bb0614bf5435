package cn.v6.garnetro.bean.im

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 游戏邀约里的游戏: 游戏所在房间和游戏名称
 */
@Keep
data class RoomGameInviteInfo(
    val rid: String?,
    val gid: String?,
    val title: String?
) : Serializable

package cn.v6.garnetro.bean.im

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 游戏邀约的发起人
 */
@Keep
data class RoomGameInviteFrom(
    val uid: String?,
    val alias: String?
) : Serializable

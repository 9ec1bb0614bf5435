package cn.v6.garnetro.bean.im

import androidx.annotation.Keep

import cn.v6.garnetro.v6library.bean.MessageBean

import java.util.HashMap

/**
 * 直播间游戏邀约内容
 */
@Keep
data class RoomGameInviteContent (
    val info: RoomGameInviteInfo?,
    val from: RoomGameInviteFrom?,
    val callback: HashMap<String, String>?,
    val refuseCallback: HashMap<String, String>?,
    val battle: RoomGameBattleBean?
): MessageBean()

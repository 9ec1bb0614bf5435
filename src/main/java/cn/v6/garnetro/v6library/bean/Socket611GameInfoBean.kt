package cn.v6.garnetro.v6library.bean

/**
 * 房间游戏状态的 socket 消息(611): op 为 "1" 时游戏开始, url 为游戏页面, players 为参与的用户,
 * game_config 为游戏配置
 */
data class Socket611GameInfoBean(
    val op: String?,
    val url: String?,
    val players: List<String>?,
    val game_config: RoomGameConfig?
)

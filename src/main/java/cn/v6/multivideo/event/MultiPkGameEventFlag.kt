package cn.v6.multivideo.event

/**
 * Actions carried by MultiPkGameEvent; receivers branch on the constant.
 */
enum class MultiPkGameEventFlag {
    GAME_PK_FLAG_INVITE,//需要邀请PK
    GAME_PK_FLAG_AGREE,//需要自动同意PK
    GAME_PK_FLAG_OVER,//自动关闭连麦间的PK
    GAME_PK_FLAG_POP_CLOSE;//游戏界面关闭

}

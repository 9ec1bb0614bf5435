package cn.v6.chat.bean

/**
 * 公聊里拍一拍消息上的操作
 */
object PatEventType {
    /** 拍一拍主播 (并关注) */
    val PAT_EVENT = 1

    /** 拍回去 */
    val PAT_BACK_EVENT = 2

    /** 回关 */
    val FOLLOW_BACK_EVENT = 3
}

package cn.v6.chat.bean

import cn.v6.garnetro.v6library.bean.RoommsgBean

/**
 * 拍一拍消息上一次操作的结果: 操作 [event] (见 PatEventType) 是否成功, 对应公聊里哪条消息、在列表的哪个位置
 */
data class PatMsgHandleBean(
    val event: Int,
    val result: Boolean,
    val roommsgBean: RoommsgBean?,
    val position: Int
)

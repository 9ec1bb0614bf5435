package com.v6.room.api

import com.v6.room.bean.EntranceParams

/**
 * 房间的进场特效: 有人进房(聊天 socket 的欢迎消息)时在房间底部播一条进场条
 */
interface EntranceHandle {
    fun attach(params: EntranceParams)

    /**
     * 特效离底部的距离(px)
     */
    fun setOffset(bottom: Int)

    /**
     * 在 setOffset 之外再往上的距离(px)
     */
    fun setExtraOffset(offset: Int)

    /**
     * 关掉时不再播新的进场(输入框弹出、横屏)
     */
    fun enable(enable: Boolean)

    /**
     * 清掉正在播的特效
     */
    fun removeEffects()
}

package com.v6.room.api

/**
 * 房间的抽奖入口: 抽奖的对象(主播或连麦的人)随房间变化
 */
interface LotteryHandle {
    /**
     * 抽奖的对象
     */
    fun setTargetUid(uid: String?)
}

/*
 * An ARouter IProvider that gives a room a LotteryHandle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通过 ARouter 给房间提供 [LotteryHandle]
 */
interface LotteryHandleProvider : IProvider {
    fun createLotteryHandle(): LotteryHandle
}

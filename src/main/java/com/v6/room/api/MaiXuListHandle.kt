package com.v6.room.api

/**
 * 连麦麦序列表
 */
interface MaiXuListHandle {
    /**
     * @param isCallingUser 当前用户是否在连麦中
     */
    fun showCallSequenceDialog(isCallingUser: Boolean)
}

/*
 * Implementers show and hide the dialog, and release it in onDestroy.
 */
package com.v6.room.api

/**
 * 房间聊天弹窗(公聊输入、私聊)共有的显示、关闭和销毁
 */
interface BaseChatDialogHandle {
    fun show()
    fun dismiss()
    fun onDestroy()
}

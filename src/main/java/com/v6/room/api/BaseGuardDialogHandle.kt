/*
 * Implementers show and hide the dialog, and release it in onDestroy.
 */
package com.v6.room.api

/**
 * 房间里观众、守护一类弹窗共有的显示、关闭和销毁
 */
interface BaseGuardDialogHandle {
    fun show()
    fun dismiss()
    fun onDestroy()
}

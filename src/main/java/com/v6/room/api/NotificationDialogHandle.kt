package com.v6.room.api

import android.app.Activity

/**
 * 提示用户打开系统通知的弹窗, 由 IM 模块经 [NotificationDialogHandleProvider] 提供
 */
abstract class NotificationDialogHandle {
    abstract fun showNotificationDialog(activity: Activity)
}

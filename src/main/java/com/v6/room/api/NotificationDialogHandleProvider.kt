/*
 * ARouter provider contract whose single method hands out a NotificationDialogHandle for callers
 * to use.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通过 ARouter (/notification/dialog/view) 提供 [NotificationDialogHandle]
 */
interface NotificationDialogHandleProvider : IProvider {
    fun createNotificationDialogdHandle(): NotificationDialogHandle
}

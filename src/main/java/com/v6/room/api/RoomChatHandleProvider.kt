/*
 * Each factory returns its own handle type, so the chat list and the input dialog are configured
 * separately.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通过 ARouter 给房间提供公聊列表和公聊输入框
 */
interface RoomChatHandleProvider : IProvider {
    fun createPublicChatHandle(): PublicChatHandle
    fun createPublicChatDialogHandle(): PublicChatDialogHandle
}

/*
 * Two callbacks from the chat input dialog: refresh after sending, and a room-mode query.
 */
package com.v6.room.callback;

/**
 * 房间公聊输入框回调给房间页面
 */
public interface RoomInputDialogListener {

    /**
     * 点击发送后刷新公聊列表
     */
    void refreshChat();

    boolean isMultiVideo();
}

package com.v6.room.callback;

/**
 * 房间私聊弹窗回调给房间页面
 */
public interface PrivateChatrable {

    /**
     * 收到新的私聊消息, 房间页面刷新未读提示
     */
    void onNewMsgReceived();
}

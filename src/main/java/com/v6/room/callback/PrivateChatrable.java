/*
 * Callbacks from the private-chat dialog to the room page; only onNewMsgReceived must be
 * implemented, and the other two have defaults that need nothing from the room.
 */
package com.v6.room.callback;

import android.view.ViewGroup;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;

/**
 * 房间私聊弹窗回调给房间页面
 */
public interface PrivateChatrable {

    /**
     * 收到新的私聊消息, 房间页面刷新未读提示
     */
    void onNewMsgReceived();

    /**
     * 软键盘弹起时私聊弹窗的高度: 房间根布局的高度; 房间不给时铺满窗口
     */
    default int getRootViewHeight() {
        // MATCH_PARENT is the negative constant -1, so a caller must treat this default as fill
        // the window, not as a pixel height.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 会话页里点了对方的名字: 交给房间页面打开他的资料卡 (房间页面订阅的 ShowUserDialogEvent)
     */
    default void showUserInfoDialog(String uid) {
        V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false, uid));
    }
}

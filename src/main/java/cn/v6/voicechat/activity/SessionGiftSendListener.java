/*
 * Connects the gift box to the room page. Opening the box sets the chat area to INVISIBLE, so it
 * keeps its layout space; closing shows it again and scrolls to the newest message. The reception
 * getters read receptionBean, which must already be set when the gift box asks for it.
 */
package cn.v6.voicechat.activity;

import android.view.View;

import cn.v6.voicechat.listener.GuildGiftBoxCallback;

/**
 * 礼物盒盖住聊天区：打开时把聊天区藏起，关闭后再显示并滚到最新一条；没有指定收礼人时送给接待位上的人。
 */
final class SessionGiftSendListener implements GuildGiftBoxCallback {

    private final SessionActivity activity;

    SessionGiftSendListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.chatLayout.setVisibility(View.VISIBLE);
        activity.roolChatBottom();
    }

    @Override
    public void onShow() {
        activity.chatLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getReceptionUserName() {
        return activity.receptionBean.getAlias();
    }

    @Override
    public String getReceptionId() {
        return activity.receptionBean.getUid();
    }
}

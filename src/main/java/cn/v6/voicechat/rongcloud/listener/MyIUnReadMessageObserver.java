/*
 * Mirrors the IM kit's private-chat unread count into the voice-chat badge state.
 */
package cn.v6.voicechat.rongcloud.listener;

import cn.v6.voicechat.VoiceChat;
import cn.v6.voicechat.event.UnReadMsgEvent;

import io.rong.imkit.manager.IUnReadMessageObserver;

/**
 * 私聊未读数变化时更新语聊的消息角标（订单数不变）。
 */
public class MyIUnReadMessageObserver implements IUnReadMessageObserver {

    @Override
    public void onCountChanged(int count) {
        VoiceChat voiceChat = VoiceChat.getInstance();
        // Keeps the current order count and replaces only the message count, tagged TYPE_MSG so
        // receivers know which part changed.
        voiceChat.sendUnReadMsg(voiceChat.getUnReadMsgCount().getOrderCount(), count, UnReadMsgEvent.TYPE_MSG);
    }
}

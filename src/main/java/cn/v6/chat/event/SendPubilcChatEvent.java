/*
 * Carries the trimmed text that PublicChatInputDialog posts when the user taps send.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 公聊输入框点了发送: 公聊区 (FullScreenChatPage) 把这句话发到房间
 */
public class SendPubilcChatEvent extends BaseEvent {

    private final String msg;

    public SendPubilcChatEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

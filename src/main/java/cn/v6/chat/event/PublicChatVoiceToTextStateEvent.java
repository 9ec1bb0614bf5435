/*
 * Carries whether voice-to-text for public chat is now on (true) or off.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 公聊语音转文字开了(open)或关了
 */
public class PublicChatVoiceToTextStateEvent extends BaseEvent {

    private final boolean open;

    public PublicChatVoiceToTextStateEvent(boolean open) {
        this.open = open;
    }

    public boolean getOpen() {
        return open;
    }
}

/*
 * Carries the text of public chat content that was intercepted, for showing as a notice.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 防骚扰提示: 公聊里的内容被拦截
 */
public class DefenseMsgEvent extends BaseEvent {
    private final String content;

    public DefenseMsgEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Carries the list position of one changed public chat item so that only that item is redrawn.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 公聊列表里一条消息变了 (如拍一拍、关注的状态), 按它在列表里的位置刷新
 */
public class NotifyItemChangedEvent extends BaseEvent {

    private final int position;

    public NotifyItemChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

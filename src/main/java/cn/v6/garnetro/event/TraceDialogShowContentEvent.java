/*
 * Immutable bus event naming the content the trace dialog should switch to, set once at
 * construction.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 足迹弹窗的内容切换, content 为要显示的内容("Packup" 为收起)
 */
public class TraceDialogShowContentEvent extends BaseEvent {

    private final String content;

    public TraceDialogShowContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Immutable pair of an ask id and a raw content string. TcpPipe builds one from each result
 * command's ask line and content, and toString shows both for logs.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import com.common.bus.BaseEvent;

/**
 * 对一条带询问 id 的请求的应答；content 是 {"flag": ..., "content": ...}
 */
public class TcpResponse extends BaseEvent {

    private final String askId;
    private final String content;

    public TcpResponse(String askId, String content) {
        this.askId = askId;
        this.content = content;
    }

    public String getAskId() {
        return askId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TcpResponse{askId=" + askId + ", content=" + content + "}";
    }
}

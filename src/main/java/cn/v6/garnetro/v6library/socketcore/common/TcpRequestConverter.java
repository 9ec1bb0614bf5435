/*
 * Subclasses build a TcpRequest from a Bundle in convert. Each instance fixes its ask id once, at
 * construction, so all commands it generates carry the same id.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 把业务参数（content，各转换器自己的内容 bean）转成一条要应答的聊天 socket 请求，T 为应答的类型；每个实例有自己的询问 id，
 * generateCommand 把它写进消息，服务端的应答带回同一 id（见 TcpPipeBus.sendTcpCmd）。
 */
public abstract class TcpRequestConverter<T> {

    /**
     * Shared by all instances, so two converters created in the same millisecond still get
     * different ids, e.g. "<millis>-4" and "<millis>-5".
     */
    private static final AtomicLong ASK_IDS = new AtomicLong();

    private final String askId = System.currentTimeMillis() + "-" + ASK_IDS.incrementAndGet();
    private Object content;

    public abstract TcpRequest convert(Bundle data);

    public String getAskId() {
        return askId;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    /**
     * 消息（已有 "t"）加上询问 id，包装成发送命令
     */
    public String generateCommand(JSONObject message) throws JSONException {
        // Changes the caller's JSONObject, replacing any ask value already in it.
        message.put(TcpCommand.KEY_ASK, askId);
        return SocketUtil.messageCommand(message);
    }
}

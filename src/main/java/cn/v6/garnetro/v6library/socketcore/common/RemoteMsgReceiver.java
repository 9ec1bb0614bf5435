package cn.v6.garnetro.v6library.socketcore.common;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天 socket 收到的一条消息（按 typeID 过滤后交给订阅者），msg 为消息的 JSON
 */
public class RemoteMsgReceiver {

    private final int typeId;
    private final String msg;

    public RemoteMsgReceiver(int typeId, String msg) {
        this.typeId = typeId;
        this.msg = msg;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 整条消息解析为 cls
     */
    public <T> T getRemoteMsgValue(Class<T> cls) {
        return JsonParseUtils.json2Obj(msg, cls);
    }

    /**
     * 消息的 content 解析为 cls；没有 content 时为 null
     */
    public <T> T getRemoteContentValue(Class<T> cls) {
        try {
            Object content = new JSONObject(msg).opt("content");
            return content == null ? null : JsonParseUtils.json2Obj(content.toString(), cls);
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Holds one received message as a typeId and its JSON text, and parses that text on demand into
 * the whole message, its content, or a list found in content. Each getter parses the text again on
 * every call. The two content getters return null instead of throwing when the message text is not
 * a JSON object.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Type;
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
     * 消息里的列表解析为 listType: content 本身是数组时为它, 否则为 content 里的 list; 都没有时为 null
     */
    public <T> T getRemoteMsgList(Type listType) {
        // Examples: {"content":[1]} yields that array; {"content":{"list":[1]}} yields the inner
        // list; {"content":{"x":1}} or a missing content yields null.
        try {
            Object content = new JSONObject(msg).opt("content");
            if (content instanceof JSONObject) {
                content = ((JSONObject) content).opt("list");
            }
            return content instanceof JSONArray ? JsonParseUtils.json2Obj(content.toString(), listType) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 消息的 content 解析为 cls；没有 content 时为 null
     */
    public <T> T getRemoteContentValue(Class<T> cls) {
        try {
            Object content = new JSONObject(msg).opt("content");
            // A missing content key gives null. An object or array content is passed as its JSON
            // text, and a string content as the raw string.
            return content == null ? null : JsonParseUtils.json2Obj(content.toString(), cls);
        } catch (JSONException e) {
            return null;
        }
    }
}

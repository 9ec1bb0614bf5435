/*
 * Turns a chat message into a bean of the given class: the string form parses to a JSONObject and
 * hands it to the object form, which picks the payload, writes the type number into a copy and
 * passes the text to JsonParseUtils. Any JSON error is logged and gives null.
 */
package cn.v6.garnetro.v6library.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天服务器下发的消息转成 bean：消息的 content 是对象时取 content，否则取整条消息；
 * 消息类型号写进 bean 的 typeId / typeID 字段
 */
public class JsonFormatUtils {

    private JsonFormatUtils() {
    }

    public static <T> T formatMessageBean(String json, int typeId, Class<T> clazz) {
        try {
            return formatMessageBean(new JSONObject(json), typeId, clazz);
        } catch (JSONException e) {
            LogUtils.e("JsonFormatUtils", "formatMessageBean: " + e.getMessage());
            return null;
        }
    }

    public static <T> T formatMessageBean(JSONObject message, int typeId, Class<T> clazz) {
        if (message == null) {
            return null;
        }
        // optJSONObject gives null when content is missing or is not an object, e.g. a plain
        // string, and then the whole message is used.
        JSONObject content = message.optJSONObject("content");
        JSONObject source = content != null ? content : message;
        try {
            // Copying through toString leaves the caller's JSONObject unchanged.
            JSONObject copy = new JSONObject(source.toString());
            copy.put("typeId", typeId);
            // Both spellings are written so beans using either field name receive the type.
            // Example: content {"msg":"hi"} with typeId 123 becomes
            // {"msg":"hi","typeId":123,"typeID":123}.
            copy.put("typeID", typeId);
            // json2Obj can also return null, on empty text or a syntax error.
            return JsonParseUtils.json2Obj(copy.toString(), clazz);
        } catch (JSONException e) {
            LogUtils.e("JsonFormatUtils", "formatMessageBean: " + e.getMessage());
            return null;
        }
    }
}

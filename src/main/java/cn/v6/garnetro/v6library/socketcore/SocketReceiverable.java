/*
 * Handler that is given a JSON message, its typeId and a callback of type T, and may throw
 * JSONException.
 */
package cn.v6.garnetro.v6library.socketcore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一种 typeID 的消息的处理者，把消息解析后交给回调 T
 */
public interface SocketReceiverable<T> {

    void processMessageBean(JSONObject message, int typeId, T callBack) throws JSONException;
}

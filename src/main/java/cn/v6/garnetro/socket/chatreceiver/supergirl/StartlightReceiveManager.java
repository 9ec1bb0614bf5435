/*
 * Converts a content string to a StarlightCount and passes it to receiveStartlightCount. This
 * happens only when content exists, passes JsonParseUtils.isJson, parses to a non-null object, and
 * a callback is present.
 */
package cn.v6.garnetro.socket.chatreceiver.supergirl;

import cn.v6.garnetro.bean.StarlightCount;
import cn.v6.garnetro.socket.chat.SuperGMsgCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StartlightReceiveManager implements SocketReceiverable<SuperGMsgCallBack> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, SuperGMsgCallBack superGMsgCallBack) throws JSONException {
        StarlightCount starlightcount=null;
        // A message without content is dropped silently instead of throwing.
        if(jo.has("content")){
            String content = jo.getString("content");
            if(JsonParseUtils.isJson(content)) {
                starlightcount = JsonParseUtils.json2Obj(content, StarlightCount.class);
            }
            // A failed parse or a null callback skips the callback.
            if(starlightcount!=null&&superGMsgCallBack!=null){
                superGMsgCallBack.receiveStartlightCount(starlightcount);
            }
        }
    }
}

/*
 * Passes content.num, as a string, to FreeVoteNumSocketListener for typeID 1632. A missing content
 * object or num field throws JSONException, and the dispatcher logs and drops that message.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.FreeVoteNumSocketListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户剩下的免费票数(content.num)交给 FreeVoteNumSocketListener
 */
public class FreeVoteNumManager implements SocketReceiverable<FreeVoteNumSocketListener> {

    @Override
    public void processMessageBean(JSONObject jo, int typeId, FreeVoteNumSocketListener listener) throws JSONException {
        listener.onFreeVoteNum(jo.getJSONObject("content").getString("num"));
    }
}

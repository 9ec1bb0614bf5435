/*
 * Parses a room event's vote status from the message's content object into CommonEventStatusBean
 * and passes it to the listener. setCommonEventListener maps it to typeID 1631, and it gets that
 * listener from the game listener table. A message without a content object throws JSONException,
 * which the dispatcher logs before dropping the message.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.socket.chat.CommonEventSocketListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间活动的投票状态(content 为活动状态)交给 CommonEventSocketListener
 */
public class CommonEventManager implements SocketReceiverable<CommonEventSocketListener> {

    @Override
    public void processMessageBean(JSONObject jo, int typeId, CommonEventSocketListener listener) throws JSONException {
        listener.onCommonEventStatus(JsonParseUtils.json2Obj(jo.getJSONObject("content").toString(), CommonEventStatusBean.class));
    }
}

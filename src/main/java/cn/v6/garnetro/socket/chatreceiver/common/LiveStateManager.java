/*
 * Parses typeID 105's content object into LiveStateBean and reports it through onLiveStateReceive.
 * As a MessageBeanManager, the message is parsed once, and the same bean then goes to every
 * registered callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import com.v6.room.bean.LiveStateBean;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 主播开播/下播: content 为 "10" 开播、"0" 下播, 开播时带新的拉流地址
 */
public class LiveStateManager extends MessageBeanManager<LiveStateBean> {

    @Override
    public LiveStateBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        return JsonParseUtils.json2Obj(contentJson.getJSONObject("content").toString(), LiveStateBean.class);
    }

    @Override
    public void processCallBack(LiveStateBean bean, ChatMsgSocketCallBack socketCallBack) {
        // The base call logs the bean before the callback runs.
        super.processCallBack(bean, socketCallBack);
        socketCallBack.onLiveStateReceive(bean);
    }
}

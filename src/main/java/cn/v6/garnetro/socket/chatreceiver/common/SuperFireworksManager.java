/*
 * Parses the "content" field of a super fireworks message into a SuperFireworksBean and hands it
 * directly to onRececiveSuperFireworks.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperFireworksManager extends MessageBeanManager<SuperFireworksBean> {

    @Override
    public SuperFireworksBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        return JsonParseUtils.json2Obj(content, SuperFireworksBean.class);
    }

    @Override
    public void processCallBack(SuperFireworksBean bean, ChatMsgSocketCallBack socketCallBack) {
        // The base processCallBack is not invoked first, so only this callback method runs for the
        // bean.
        socketCallBack.onRececiveSuperFireworks(bean);
    }

}

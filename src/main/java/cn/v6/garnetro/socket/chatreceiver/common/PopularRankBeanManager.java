/*
 * Parses a popularity rank message's "content" field into a PopularRankBean, logs the raw message
 * and type ID, and passes the bean to onPopularRankMsg.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularRankBeanManager extends MessageBeanManager<PopularRankBean> {

    @Override
    public PopularRankBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        PopularRankBean bean = JsonParseUtils.json2Obj(content, PopularRankBean.class);
        // Logging comes after parsing, so a missing "content" key throws before anything is
        // logged.
        LogUtils.e("PopularRankBeanManager", "processMessageBean--contentJson->" + contentJson);
        LogUtils.e("PopularRankBeanManager", "processMessageBean--typeID->" + typeID);
        return bean;
    }

    @Override
    public void processCallBack(PopularRankBean bean, ChatMsgSocketCallBack socketCallBack) {
        // No base processCallBack call is made here, unlike the mini-game managers.
        socketCallBack.onPopularRankMsg(bean);
    }

}

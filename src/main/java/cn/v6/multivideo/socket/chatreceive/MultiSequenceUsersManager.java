/*
 * Parses a MultiUserBean list from an incoming message and stamps each user with the message's
 * channel and sdkBrand. It then delivers the list to MultiCallMsgListener, followed by two lists
 * that MultiDataUtils derives from it.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到排麦序成员管家
 */
public class MultiSequenceUsersManager extends CommonMessageBeanManager<List<MultiUserBean>, MultiCallMsgListener> {

    @Override
    public List<MultiUserBean> onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        String json = contentJson.getString("content");
        // The content value is read as text and given to JsonParseUtils.json2List with a Gson
        // TypeToken, which keeps the List<MultiUserBean> element type despite erasure.
        List<MultiUserBean> sequenceUsers = JsonParseUtils.json2List(json, new TypeToken<List<MultiUserBean>>(){}.getType());
        // optString yields "" for a missing channel; sdkBrand likewise stays "" unless the key is
        // present.
        String channel = contentJson.optString("channel");
        String sdkBrand = "";
        if (contentJson.has("sdkBrand")) {
            sdkBrand = contentJson.optString("sdkBrand");
        }
        // Every user in the list gets the same message-level channel and sdkBrand.
        for (MultiUserBean sequenceUser : sequenceUsers) {
            sequenceUser.setChannel(channel);
            sequenceUser.setSdkBrand(sdkBrand);
        }
        return sequenceUsers;
    }

    @Override
    public void processCallBack(List<MultiUserBean> content, MultiCallMsgListener callBack) {
        // The calls run in a fixed order: the full list, then getofflineList's result, then
        // getOnlineList's, all computed from the same stamped list.
        callBack.onReceiveMultiUsers(content);
        callBack.onReceiveOfflineMultiUsers(MultiDataUtils.getofflineList(content));
        callBack.onReceiveOnlineMultiUsers(MultiDataUtils.getOnlineList(content));
    }

}

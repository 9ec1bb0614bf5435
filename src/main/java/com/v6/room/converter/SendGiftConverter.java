/*
 * Turns one gift send (a SendGiftBean plus an anonymity flag) into a chat-socket TcpRequest.
 * convert takes the auth key out of the request Bundle and passes it to buildCommand. buildCommand
 * wraps the object built by content in an envelope with the type and app info, then hands it to
 * the inherited generateCommand. Subclasses can override content to change the payload.
 */
package com.v6.room.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 在房间里送礼 (聊天 socket): {"t":"send_gift","ic":..,"content":{"rid","gid","num","tid","text",
 * "stockTag","aid","enounce","extra","anonymous","ak"}}; 服务端按 ask id 回答 {"flag","content"}
 */
public class SendGiftConverter extends TcpRequestConverter<TcpResponse> {

    private final boolean isAnonymous;
    /**
     * Read only when content runs, so any changes made to the bean after construction still reach
     * the command.
     */
    private final SendGiftBean bean;

    public SendGiftConverter(boolean isAnonymous, SendGiftBean bean) {
        this.isAnonymous = isAnonymous;
        this.bean = bean;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        // A missing "auth_key" entry yields null. Android's org.json removes a key when it is put
        // with null, so "ak" is then left out of the content.
        return new TcpRequest(buildCommand(data.getString("auth_key")));
    }

    /**
     * Public so the same command string can be built without a Bundle; a caller passes the auth
     * key directly.
     */
    public String buildCommand(String authKey) {
        try {
            JSONObject content = content(authKey);
            JSONObject json = new JSONObject();
            json.put("t", "send_gift");
            json.put("ic", AppInfoUtils.getAppInfo());
            json.put("content", content);
            return generateCommand(json);
        } catch (JSONException e) {
            LogUtils.e(getClass().getSimpleName(), "buildCommand: " + e.getMessage());
            return "";
        }
    }

    /**
     * Each bean field is copied under its wire name. A null getter value drops that key under
     * org.json's put semantics, instead of sending null.
     */
    protected JSONObject content(String authKey) throws JSONException {
            JSONObject content = new JSONObject();
            content.put("rid", bean.getRid());
            content.put("gid", bean.getGiftId());
            content.put("num", bean.getNum());
            content.put("tid", bean.getTid());
            content.put("text", bean.getText());
            content.put("stockTag", bean.getStockTag());
            content.put("aid", bean.getAid());
            content.put("enounce", bean.getEnounce());
            content.put("extra", bean.getExtra());
            // The boolean goes out as the integer 1 or 0, for example true gives "anonymous":1.
            content.put("anonymous", isAnonymous ? 1 : 0);
            content.put("ak", authKey);
            // Statistics fields under the "gift" tag are added last, after every gift field and
            // the auth key are already in the object.
            StatiscProxy.setStatisticParamToSocket(content, "gift");
            return content;
    }
}

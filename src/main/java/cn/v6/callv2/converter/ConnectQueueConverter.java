/*
 * Turns a video co-host mic-order action into a chat-socket request. convert builds the JSON from
 * the three constructor fields and ignores the Bundle. generateCommand then turns that JSON into
 * the request text. For example, act "agree", key "uid", value "123" gives
 * {"t":"connect_queue","content":{"act":"agree","uid":"123"}}.
 */
package cn.v6.callv2.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 视频连麦麦序的命令 (聊天 socket): {"t":"connect_queue","content":{"act":..,key:value}};
 * act 为 list, lately_invite, agree/end/cancel_invite (uid), invite (rid), apply (veil)
 */
public class ConnectQueueConverter extends TcpRequestConverter<TcpResponse> {

    private final String act;
    private final String key;
    private final String value;

    public ConnectQueueConverter(String act, String key, String value) {
        this.act = act;
        this.key = key;
        this.value = value;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject content = new JSONObject();
            content.put("act", act);
            // A null key sends only act, as for list or lately_invite. A key with a null value
            // also sends no extra entry, because org.json's put removes the name when the value is
            // null.
            if (key != null) {
                content.put(key, value);
            }
            JSONObject json = new JSONObject();
            json.put("t", "connect_queue");
            json.put("content", content);
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            LogUtils.e("ConnectQueueConverter", "convert: " + e.getMessage());
            return new TcpRequest("");
        }
    }
}

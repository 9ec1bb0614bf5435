/*
 * Builds the socket command that asks for a room's activity list. The three constructor values go
 * into a content object under ruid, typeId and init. That object is wrapped with t set to
 * activities_getList and passed to generateCommand. The Bundle argument is not used.
 */
package cn.v6.garnetro.ads.data.convert;

import android.os.Bundle;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过聊天 socket 取房间里的运营活动：from 为主播 uid，subTitle 为活动类型，init 是否是进房时的第一次请求
 */
public class RequestAdsSocketDataConverter extends TcpRequestConverter<String> {

    private final String from;
    private final String subTitle;
    private final String init;

    public RequestAdsSocketDataConverter(String from, String subTitle, String init) {
        this.from = from;
        this.subTitle = subTitle;
        this.init = init;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        JSONObject message = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("ruid", from);
            content.put("typeId", subTitle);
            content.put("init", init);
            message.put("t", "activities_getList");
            message.put("content", content);
            return new TcpRequest(generateCommand(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON fails, the error is printed and a request with empty command text
        // is returned instead of an exception.
        return new TcpRequest("");
    }
}

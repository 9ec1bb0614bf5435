/*
 * Builds the socket request for the clear-charm-rank command from a fixed JSON body; the Bundle
 * passed in is not read.
 */
package cn.v6.sixroom.guard.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;

/**
 * 电台清空当前魅力榜 (聊天 socket): {"t":"clear_charm_rank","content":{}}
 */
public class ClearCharmRankConverter extends TcpRequestConverter<TcpResponse> {

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject json = new JSONObject();
            json.put("t", "clear_charm_rank");
            json.put("content", new JSONObject());
            // The JSON goes through the inherited generateCommand, and its result becomes the
            // request's command.
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            // If building the JSON fails, an empty command string is returned instead of throwing.
            return new TcpRequest("");
        }
    }
}

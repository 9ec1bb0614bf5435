/*
 * Builds the socket request that asks for a room's gift list, with the command name passed in by
 * the caller.
 */
package cn.v6.sixroom.sglistmodule.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;

/**
 * 取房间礼物榜 (聊天 socket): {"t":command,"content":{"rid":..}}, command 为 prop_getprop 或新电台的 videoLoveProp_getprop
 */
public class GetGiftListConverter extends TcpRequestConverter<TcpResponse> {

    private final String rid;
    private final String command;

    public GetGiftListConverter(String rid, String command) {
        this.rid = rid;
        this.command = command;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject json = new JSONObject();
            json.put("t", command);
            // A null room id is sent as an empty string, so the content object always has an rid
            // key.
            json.put("content", new JSONObject().put("rid", rid == null ? "" : rid));
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            // On a JSON error the request carries an empty command instead of throwing.
            return new TcpRequest("");
        }
    }
}

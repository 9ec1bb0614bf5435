/*
 * Turns a PK command name and its JSON content into a socket TcpRequest. convert ignores the
 * Bundle it receives, wraps t and content in one object and passes it to the base converter's
 * generateCommand. On a JSONException it logs and returns a request built from an empty command.
 */
package cn.v6.garnetro.pk.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * PK 的命令 (聊天 socket): {"t":t,"content":content}; t 为 pk_openGift (礼物大战), pk_openMany (多人 PK),
 * pk_openGroup (组队 PK), pk_pause (暂停或继续)
 */
public class PkCommandConverter extends TcpRequestConverter<TcpResponse> {

    private final String t;
    private final JSONObject content;

    public PkCommandConverter(String t, JSONObject content) {
        this.t = t;
        this.content = content;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject json = new JSONObject();
            json.put("t", t);
            // content is nested as a JSON object, not as a string; with a null content, put
            // removes the key, so the request carries only t.
            json.put("content", content);
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            LogUtils.e("PkCommandConverter", "convert: " + e.getMessage());
            return new TcpRequest("");
        }
    }
}

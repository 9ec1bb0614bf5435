/*
 * Turns a voice co-host action and its parameters into a chat-socket request. act goes into
 * content first and then every map entry is copied in. For example, act "sound" with {"sound":"1"}
 * gives {"t":"voice_connect","content":{"act":"sound","sound":"1"}}, and generateCommand turns
 * that into the request text.
 */
package cn.v6.callv2.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 语音连麦的命令 (聊天 socket): {"t":"voice_connect","content":{"act":..,其它参数}};
 * act 为 apply (申请), cancel (取消/下麦), agree (主播同意), sound (开关声音), setting (主播的连麦设置)
 */
public class VoiceConnectConverter extends TcpRequestConverter<TcpResponse> {

    private final String act;
    private final Map<String, String> params;

    public VoiceConnectConverter(String act, Map<String, String> params) {
        this.act = act;
        this.params = params;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject content = new JSONObject();
            content.put("act", act);
            // A null map sends only act.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries are copied after act, so an entry keyed "act" replaces the act
                    // passed to the constructor. An entry with a null value adds nothing.
                    content.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject json = new JSONObject();
            json.put("t", "voice_connect");
            json.put("content", content);
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            // On failure the error is logged and an empty request is returned.
            LogUtils.e("VoiceConnectConverter", "convert: " + e.getMessage());
            return new TcpRequest("");
        }
    }
}

/*
 * Turns a video co-host action into a chat-socket request. The JSON holds only the action, for
 * example act "leave" gives {"t":"connect_seat","content":{"act":"leave"}}, and generateCommand
 * turns it into the request text.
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
 * 视频连麦的命令 (聊天 socket): {"t":"connect_seat","content":{"act":..}};
 * act 为 info (房间当前的麦位), pk (连麦 PK 游戏的状态), leave (自己下麦)
 */
public class ConnectSeatConverter extends TcpRequestConverter<TcpResponse> {

    private final String act;

    public ConnectSeatConverter(String act) {
        this.act = act;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        try {
            JSONObject content = new JSONObject();
            // A null act leaves content empty, because org.json's put drops a null value.
            content.put("act", act);
            JSONObject json = new JSONObject();
            json.put("t", "connect_seat");
            json.put("content", content);
            return new TcpRequest(generateCommand(json));
        } catch (JSONException e) {
            LogUtils.e("ConnectSeatConverter", "convert: " + e.getMessage());
            return new TcpRequest("");
        }
    }
}

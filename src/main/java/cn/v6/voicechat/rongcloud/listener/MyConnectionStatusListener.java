/*
 * Logs every IM connection status change. When the token is rejected, it blanks the stored voice
 * token and starts a new connection.
 */
package cn.v6.voicechat.rongcloud.listener;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.voicechat.VoiceChat;

import io.rong.imlib.RongIMClient;

/**
 * 语聊 IM 的连接状态：token 失效时清掉存的 token 并重新取一个连接。
 */
public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus status) {
        LogUtils.d("VoiceChat", "connection status: " + status);
        if (status == ConnectionStatus.TOKEN_INCORRECT) {
            // Cleared before reconnecting so the rejected token does not stay stored.
            SharedPreferencesUtils.put("voice_token", "");
            VoiceChat.getInstance().connectRongCloud();
        }
    }
}

/*
 * Handles the result of one voice IM token request on behalf of a pending connect. A non-empty
 * token is saved under voice_token and then used to connect with the caller's ConnectCallback. An
 * empty token goes down the error path. Both failure paths clear VoiceChat.tokenRefreshing and
 * notify the callback only when one was given.
 */
package cn.v6.voicechat;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.voicechat.engine.CallBack;

/**
 * 新取到的语聊 IM token：存下并用它连接；取不到时告诉连接的调用方。
 */
final class RefreshTokenCallback implements CallBack<String> {

    private final VoiceChat voiceChat;
    private final VoiceChat.ConnectCallback connectCallback;

    RefreshTokenCallback(VoiceChat voiceChat, VoiceChat.ConnectCallback connectCallback) {
        this.voiceChat = voiceChat;
        this.connectCallback = connectCallback;
    }

    @Override
    public void handleInfo(String token) {
        if (TextUtils.isEmpty(token)) {
            // An empty or null token reaches the caller as an error message with an empty code.
            handleErrorInfo("", "empty token");
            return;
        }
        // Saved before connecting, so the foreground check in AppLifecycleObserver finds a token
        // even if this connection attempt fails.
        SharedPreferencesUtils.put("voice_token", token);
        voiceChat.connectWithToken(token, connectCallback);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        voiceChat.tokenRefreshing = false;
        LogUtils.w("VoiceChat", "refresh token failed " + errCode + " " + errMsg);
        if (connectCallback != null) {
            connectCallback.onErrorMessage(errMsg);
        }
    }

    @Override
    public void error(int errMsgId) {
        voiceChat.tokenRefreshing = false;
        if (connectCallback != null) {
            connectCallback.onFailure();
        }
    }
}

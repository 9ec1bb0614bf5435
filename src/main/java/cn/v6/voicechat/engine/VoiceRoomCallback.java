/*
 * Forwards the guild voice-room reply to the session engine's listener, running on a looper chosen
 * by the caller rather than the main thread.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceRoomBean;

/**
 * 公会语音房信息的应答。
 */
class VoiceRoomCallback extends VoiceResponseHandler {

    private final SessionEngine engine;

    VoiceRoomCallback(SessionEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.listener.handleVoiceRoom(JsonParseUtils.json2Obj(content, VoiceRoomBean.class));
    }

    @Override
    void onFailed(String flag, String msg) {
        // In this listener call the server message comes first and the flag second.
        engine.listener.handleErrorInfo(msg, flag);
    }

    @Override
    void onError(int errorCode) {
        engine.listener.error(errorCode);
    }
}

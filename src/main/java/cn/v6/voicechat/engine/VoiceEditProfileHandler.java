/*
 * Forwards the profile edit reply text to the engine's callback without parsing, and passes server
 * failures and numeric error codes through. The looper from the constructor is handed to the base
 * handler.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

/**
 * 编辑资料（yl-profile-edit.php）的应答。
 */
class VoiceEditProfileHandler extends VoiceResponseHandler {

    private final VoiceEditProfileEngine engine;

    VoiceEditProfileHandler(VoiceEditProfileEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(content);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.callBack.error(errorCode);
    }
}

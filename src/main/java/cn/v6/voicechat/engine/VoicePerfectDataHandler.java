/*
 * Passes the reply text from completing a profile to the engine's callback without parsing. Server
 * failure flags with messages, and numeric error codes, are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

/**
 * 完善资料（yl-profile-adduser.php）的应答。
 */
class VoicePerfectDataHandler extends VoiceResponseHandler {

    private final VoicePerfectDataEngine engine;

    VoicePerfectDataHandler(VoicePerfectDataEngine engine) {
        super();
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

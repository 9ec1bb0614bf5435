/*
 * Hands the raw reply text from a voice actor application to the engine's callback without
 * parsing. Server failure flags with messages, and numeric error codes, are forwarded as they
 * arrive.
 */
package cn.v6.voicechat.engine;

/**
 * 申请成为声优（yl-profile-apply.php）的应答。
 */
class VoiceActorApplyCallback extends VoiceResponseHandler {

    private final VoiceActorApplyEngine engine;

    VoiceActorApplyCallback(VoiceActorApplyEngine engine) {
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

/*
 * Passes the reply text from deleting a skill to the engine's callback as it is, without parsing.
 * Failure flags, messages and error codes are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

/**
 * 删除技能（yl-profile-skill_del.php）的应答。
 */
class SkillDelCallback extends VoiceResponseHandler {

    private final SkillsDelEngine engine;

    SkillDelCallback(SkillsDelEngine engine) {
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

/*
 * Hands the raw reply text from publishing a skill to the engine's callback without parsing.
 * Server failure flags with messages, and numeric error codes, are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

/**
 * 发布技能（yl-profile-skill_add.php）的应答。
 */
class PublishSkillCallback extends VoiceResponseHandler {

    private final PublishSkillsEngine engine;

    PublishSkillCallback(PublishSkillsEngine engine) {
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

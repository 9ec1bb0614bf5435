/*
 * Parses a combined skills and tags reply into a VoiceMainPageBean and hands it on as the engine's
 * type parameter T. Failures and error codes are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;

/**
 * 技能与标签（yl-skilltags.php，type=all）的应答：{"skills": [...], "tags": [...]} 以
 * VoiceMainPageBean（getSkills、getTags）交给回调。
 */
class SkillsAndTagsCallback<T> extends VoiceResponseHandler {

    private final SkillsEngine<T> engine;

    SkillsAndTagsCallback(SkillsEngine<T> engine) {
        super();
        this.engine = engine;
    }

    @SuppressWarnings("unchecked")
    @Override
    void onSucceed(String content) {
        // T must be VoiceMainPageBean or a supertype. The cast is erased at runtime, so a mismatch
        // surfaces as a ClassCastException at the callback rather than at this line.
        engine.callBack.handleInfo((T) JsonParseUtils.json2Obj(content, VoiceMainPageBean.class));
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

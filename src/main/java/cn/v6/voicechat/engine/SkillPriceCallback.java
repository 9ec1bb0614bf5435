/*
 * Parses the skill price options reply into a single SkillPrices object for the engine's callback.
 * Server failures keep their flag and message, and transport errors pass only the numeric code.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.SkillPrices;

/**
 * 可选技能价格（yl-order-consts.php）的应答。
 */
class SkillPriceCallback extends VoiceResponseHandler {

    private final SkillPriceEngine engine;

    SkillPriceCallback(SkillPriceEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, SkillPrices.class));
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

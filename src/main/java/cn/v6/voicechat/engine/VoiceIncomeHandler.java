/*
 * Parses the income detail reply into one VoiceIncomeBean and passes it to the engine's callback.
 * Server failure flags with messages, and numeric error codes, are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceIncomeBean;

/**
 * 收入明细（yl-order-profit.php）的应答。
 */
class VoiceIncomeHandler extends VoiceResponseHandler {

    private final VoiceIncomeEngine engine;

    VoiceIncomeHandler(VoiceIncomeEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceIncomeBean.class));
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

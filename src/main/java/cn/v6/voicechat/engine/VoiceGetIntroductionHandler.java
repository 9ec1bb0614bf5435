/*
 * Parses the room play introduction reply into a VoiceIntroductionBean for the engine's callback.
 * Server failure flags with messages, and numeric error codes, reach the callback unchanged. No
 * looper is passed to the base handler.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceIntroductionBean;

/**
 * 房间玩法介绍（yl-getRoomPlayIntro.php）的应答。
 */
class VoiceGetIntroductionHandler extends VoiceResponseHandler {

    private final VoiceGetIntroductionEngine engine;

    VoiceGetIntroductionHandler(VoiceGetIntroductionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceIntroductionBean.class));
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

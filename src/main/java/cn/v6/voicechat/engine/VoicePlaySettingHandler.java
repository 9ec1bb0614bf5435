/*
 * Reports the result of saving the room play introduction. Success wraps the reply text with the
 * success flag in a ResponseBean, while failures and error codes go to the engine's callback
 * unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.voicechat.bean.ResponseBean;

/**
 * 设置房间玩法介绍（yl-setRoomPlayIntro.php）的应答。
 */
class VoicePlaySettingHandler extends VoiceResponseHandler {

    private final VoicePlaySettingEngine engine;

    VoicePlaySettingHandler(VoicePlaySettingEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(new ResponseBean(FLAG_SUCCEED, content));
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

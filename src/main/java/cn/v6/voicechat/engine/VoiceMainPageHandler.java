/*
 * Parses the voice actor home page reply into a VoiceMainPageBean and gives it to the engine's
 * callback. Server failures and numeric error codes reach the matching callback methods. The
 * constructor's looper is handed to the base handler.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;

/**
 * 声优主页（yl-profile-index.php）的应答。
 */
class VoiceMainPageHandler extends VoiceResponseHandler {

    private final VoiceMainPageEngine engine;

    VoiceMainPageHandler(VoiceMainPageEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceMainPageBean.class));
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

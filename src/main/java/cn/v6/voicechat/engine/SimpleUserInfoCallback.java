/*
 * Parses the short user info reply into a SimpleUserInfoBean and gives it to the engine's
 * callback. Server failures and numeric error codes go to the matching callback methods. The
 * looper given to the constructor is handed to the base handler.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;

/**
 * 用户简要信息（yl-profile-userinfo.php）的应答。
 */
class SimpleUserInfoCallback extends VoiceResponseHandler {

    private final SimpleUserInfoEngine engine;

    SimpleUserInfoCallback(SimpleUserInfoEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, SimpleUserInfoBean.class));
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

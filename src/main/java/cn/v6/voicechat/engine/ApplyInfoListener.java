/*
 * Forwards each outcome to the engine's callback, like the other listeners here, but first parses
 * a successful reply into a VoiceMainPageBean. Failures pass flag and message, and errors pass a
 * code, without any parsing.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;

/**
 * 申请声优所填资料（yl-profile-getapplyinfo.php）的应答。
 */
class ApplyInfoListener extends VoiceResponseHandler {

    private final ApplyInfoEngine engine;

    ApplyInfoListener(ApplyInfoEngine engine) {
        super();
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

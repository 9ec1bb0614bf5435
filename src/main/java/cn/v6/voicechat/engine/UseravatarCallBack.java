/*
 * Parses the voice chat user info reply into a VoiceUseravatarBean from the shared library package
 * and passes it to the engine's callback. Server failures and numeric error codes reach the
 * matching callback methods unchanged.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 语聊用户信息（yl-profile-useravatar.php）的应答。
 */
class UseravatarCallBack extends VoiceResponseHandler {

    private final VoiceUseravatarEngine engine;

    UseravatarCallBack(VoiceUseravatarEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceUseravatarBean.class));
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

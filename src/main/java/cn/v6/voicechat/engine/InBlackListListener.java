/*
 * Answers whether a user is blacklisted by wrapping the raw reply text in a ResponseBean with the
 * handler's success flag. The callback reads the answer from the bean's content, not from a parsed
 * object. Failures and error codes pass through unchanged.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.voicechat.bean.ResponseBean;

/**
 * 是否在黑名单中（yl-im-blacklist_exists.php）的应答：content 为 "1" 或 "0"。
 */
class InBlackListListener extends VoiceResponseHandler {

    private final InBlackListEngine engine;

    InBlackListListener(InBlackListEngine engine, Looper looper) {
        super(looper);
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

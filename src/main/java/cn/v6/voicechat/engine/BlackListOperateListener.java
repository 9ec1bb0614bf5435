/*
 * Reports a successful add or remove as a ResponseBean built from FLAG_SUCCEED and the raw reply,
 * so the callback gets the same flag-and-content shape as other replies. Failures pass flag and
 * message, and errors pass a code.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.voicechat.bean.ResponseBean;

/**
 * 加入、移出黑名单的应答。
 */
class BlackListOperateListener extends VoiceResponseHandler {

    private final BlackListOperateEngine engine;

    BlackListOperateListener(BlackListOperateEngine engine, Looper looper) {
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

/*
 * Handles replies the same way as BlackListOperateListener: success becomes a ResponseBean with
 * FLAG_SUCCEED and the raw text, failures pass flag and message, and errors pass a code, all to
 * the engine's callback.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.voicechat.bean.ResponseBean;

/**
 * 通话状态的应答。
 */
class CallStatusListener extends VoiceResponseHandler {

    private final CallStatusEngine engine;

    CallStatusListener(CallStatusEngine engine, Looper looper) {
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

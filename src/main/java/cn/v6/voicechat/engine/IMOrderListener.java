/*
 * Parses the reply about the current order between two chat partners into a VoiceOrderBean and
 * hands it to the engine's callback. Server failure flags with messages, and numeric error codes,
 * are passed through unchanged. The callBack field is read on each reply, not when the listener is
 * built.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;

/**
 * 聊天对象间当前订单（yl-order-imOrder.php）的应答。
 */
class IMOrderListener extends VoiceResponseHandler {

    private final IMOrderEngine engine;

    IMOrderListener(IMOrderEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceOrderBean.class));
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

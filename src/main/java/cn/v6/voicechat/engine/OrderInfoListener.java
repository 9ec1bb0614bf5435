/*
 * Parses an order detail reply into a VoiceOrderBean, the same type the current-order reply uses,
 * and hands it to the engine's callback. Server failure flags with messages, and numeric error
 * codes, are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;

/**
 * 订单详情的应答。
 */
class OrderInfoListener extends VoiceResponseHandler {

    private final OrderInfoEngine engine;

    OrderInfoListener(OrderInfoEngine engine, Looper looper) {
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

/*
 * Gives the engine's callback the success flag and the shengcoin field of a tip reply. Failures
 * and error codes pass through unchanged.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏（yl-order-order_reward.php）的应答：成功时交回 flag 与打赏后的声币余额。
 */
class OrderRewardListener extends VoiceResponseHandler {

    private final OrderRewardEngine engine;

    OrderRewardListener(OrderRewardEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) throws JSONException {
        // Content that is not a JSON object throws JSONException out of onSucceed. A missing
        // shengcoin key yields an empty string from optString.
        JSONObject json = new JSONObject(content);
        engine.callBack.onSendRewardSucceed(FLAG_SUCCEED, json.optString("shengcoin"));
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

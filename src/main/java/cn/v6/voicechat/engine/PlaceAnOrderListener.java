/*
 * Parses the order placement reply as JSON and gives the callback two strings: the msg field and
 * the shengcoin field.
 */
package cn.v6.voicechat.engine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单（yl-order-order_add.php）的应答：成功时交回提示与下单后的声币余额。
 */
class PlaceAnOrderListener extends VoiceResponseHandler {

    private final PlaceAnOrderEngine engine;

    PlaceAnOrderListener(PlaceAnOrderEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) throws JSONException {
        // A reply that is not a JSON object throws JSONException out of onSucceed. Absent keys
        // become empty strings through optString.
        JSONObject json = new JSONObject(content);
        engine.callBack.onPlaceAnOrderSucceed(json.optString("msg"), json.optString("shengcoin"));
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

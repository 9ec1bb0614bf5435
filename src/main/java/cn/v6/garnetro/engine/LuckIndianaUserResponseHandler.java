/*
 * A main-looper Handler for a luck indiana ticket purchase reply. It reports to
 * GameLuckIndianaUserEngine's callBack: result on success, handleErrorInfo on refusal, error
 * otherwise.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.GameLuckIndianaUserBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flashgame-action-luckIndianaUser.php(买夺宝号) 的回应: flag 001 时把 content 交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class LuckIndianaUserResponseHandler extends Handler {
    private final GameLuckIndianaUserEngine engine;

    LuckIndianaUserResponseHandler(GameLuckIndianaUserEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // The raw reply is logged under the engine's TAG before any parsing.
        LogUtils.i(GameLuckIndianaUserEngine.TAG, "result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if (!"001".equals(flag)) {
                // Arguments go content first, then flag, matching this callback's order.
                engine.callBack.handleErrorInfo(json.optString("content"), flag);
                return;
            }
            // content must be a JSON object; it is re-serialized and mapped onto
            // GameLuckIndianaUserBean. A string or missing content throws and ends as JSON_ERROR.
            engine.callBack.result(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), GameLuckIndianaUserBean.class));
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

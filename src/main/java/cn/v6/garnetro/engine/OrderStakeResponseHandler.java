/*
 * Main-thread Handler for the raw reply to a stake order placed through XiyouGameEngine. Success
 * goes to the OrderStakeCallBack given for this request, with the content text. Network failures,
 * rejecting flags and parse errors all go to the engine's shared errorCallBack, so one error
 * listener serves every stake request of that engine.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flashgame-action-gameXiyouUser.php(小游游戏下注) 的回应: flag 001 时把 content 交给 success,
 * 其他 flag 交给引擎的 handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class OrderStakeResponseHandler extends Handler {
    /**
     * The engine's errorCallBack is read each time a message is handled, not stored here.
     */
    private final XiyouGameEngine engine;
    private final XiyouGameEngine.OrderStakeCallBack callBack;

    OrderStakeResponseHandler(XiyouGameEngine engine, XiyouGameEngine.OrderStakeCallBack callBack) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // The raw reply, including "fail", is logged under the engine's tag before any check.
        LogUtils.i(XiyouGameEngine.TAG, "orderStake: " + result);
        if ("fail".equals(result)) {
            engine.errorCallBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            // Every flag except "001" counts as a rejection and stops here, so success is only
            // called for "001".
            if (!"001".equals(flag)) {
                engine.errorCallBack.handleErrorInfo(flag, json.optString("content"));
                return;
            }
            // optString gives "" when content is missing.
            callBack.success(json.optString("content"));
        } catch (JSONException e) {
            engine.errorCallBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

/*
 * A main-looper Handler that reads one game-time reply for XiyouGameEngine. On success it calls
 * the per-request GameTimeCallBack; on any failure it calls the engine's shared errorCallBack.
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
 * flashgame-action-gameXiyouTime.php(小游游戏的剩余时间) 的回应: flag 001 时把 content 的 time 和 start 交给 success,
 * 其他 flag 交给引擎的 handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class GameTimeResponseHandler extends Handler {
    /**
     * errorCallBack is taken from the engine and shared by all its requests, while callBack
     * belongs to this one request.
     */
    private final XiyouGameEngine engine;
    private final XiyouGameEngine.GameTimeCallBack callBack;

    GameTimeResponseHandler(XiyouGameEngine engine, XiyouGameEngine.GameTimeCallBack callBack) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.i(XiyouGameEngine.TAG, "gameTime: " + result);
        if ("fail".equals(result)) {
            engine.errorCallBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            // Error content is read with optString, so a missing content reaches handleErrorInfo
            // as an empty string.
            if (!"001".equals(flag)) {
                engine.errorCallBack.handleErrorInfo(flag, json.optString("content"));
                return;
            }
            JSONObject content = json.getJSONObject("content");
            // getString coerces numbers, so content {"time":30,"start":5} gives success("30",
            // "5"). A missing key or a non-object content throws and ends as JSON_ERROR.
            callBack.success(content.getString("time"), content.getString("start"));
        } catch (JSONException e) {
            engine.errorCallBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

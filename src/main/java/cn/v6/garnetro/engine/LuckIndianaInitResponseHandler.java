/*
 * A main-looper Handler for the luck indiana init reply. It hands GameLuckIndianaInitEngine's
 * callBack either a map of issues keyed by type, a server refusal, or an error code.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flashgame-action-luckIndianaInit.php(各期夺宝, 以期的类型为键) 的回应: flag 001 时把 content 交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class LuckIndianaInitResponseHandler extends Handler {
    private final GameLuckIndianaInitEngine engine;

    LuckIndianaInitResponseHandler(GameLuckIndianaInitEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // The raw reply is logged under the engine's TAG before any parsing.
        LogUtils.i(GameLuckIndianaInitEngine.TAG, "result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if (!"001".equals(flag)) {
                // Unlike the friend and group handlers, this handleErrorInfo takes the content
                // first and the flag second.
                engine.callBack.handleErrorInfo(json.optString("content"), flag);
                return;
            }
            // Gson needs a TypeToken to keep the generic map type. For example, content
            // {"a":{...},"b":{...}} becomes a two-entry map keyed "a" and "b", and an empty object
            // gives an empty map.
            Map<String, GameLuckIndianaInitBean> games = new Gson().fromJson(json.getJSONObject("content").toString(),
                    new TypeToken<Map<String, GameLuckIndianaInitBean>>() {
                    }.getType());
            engine.callBack.result(games);
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

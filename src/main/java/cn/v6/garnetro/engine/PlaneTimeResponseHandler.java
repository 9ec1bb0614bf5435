/*
 * Main-thread Handler for the time of the current plane-game round, reporting through
 * GamePlaneTimeEngine's callBack, which has only result and error. The raw reply is logged, and
 * "fail" becomes error(NET_ERROR). Flag "001" has its content object parsed into a
 * GamePlaneTimeBean for result, and every other outcome becomes error(JSON_ERROR).
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.GamePlaneTimeBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flashgame-action-gamePlaneTime.php(当前一局的时间) 的回应: flag 001 时把 content 交给 result;
 * 这个回调没有 handleErrorInfo, 网络失败为 error(1006), 其他 flag 和解析失败为 error(1007)
 */
final class PlaneTimeResponseHandler extends Handler {
    /**
     * engine.callBack is read when each message is handled.
     */
    private final GamePlaneTimeEngine engine;

    PlaneTimeResponseHandler(GamePlaneTimeEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.i(GamePlaneTimeEngine.TAG, "result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A rejecting flag cannot be told apart from a malformed reply: both give
            // error(JSON_ERROR), and the flag itself is not passed on.
            if (!"001".equals(json.getString("flag"))) {
                engine.callBack.error(HandleErrorUtils.JSON_ERROR);
                return;
            }
            // content must be a JSON object; a string or array there throws and ends in the catch
            // below.
            engine.callBack.result(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), GamePlaneTimeBean.class));
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

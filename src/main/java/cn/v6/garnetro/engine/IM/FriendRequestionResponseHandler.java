/*
 * A main-looper Handler that parses one user-im-list.php reply for
 * ImUndisposedFriendRequestionsEngine. The engine's callBack receives every outcome tagged with
 * the act of the list that was requested, so one callback can tell apart several lists in flight.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user-im-list.php 一个列表(act)的回应: flag 001 时把 content 解析为 IMFriendManageBean 交给 result,
 * 其他 flag 交给 handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class FriendRequestionResponseHandler extends Handler {
    private final ImUndisposedFriendRequestionsEngine engine;
    /**
     * This is the act sent with the request; it is logged with the raw reply and echoed in every
     * callback.
     */
    private final String act;

    FriendRequestionResponseHandler(ImUndisposedFriendRequestionsEngine engine, String act) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.i(ImUndisposedFriendRequestionsEngine.TAG, act + " result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR, act);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if (!"001".equals(flag)) {
                engine.callBack.handleErrorInfo(flag, json.optString("content"), act);
                return;
            }
            // content must be a JSON object. A string or missing content throws JSONException and
            // is reported as JSON_ERROR with this act.
            IMFriendManageBean bean = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), IMFriendManageBean.class);
            // The act is written into the parsed bean so that result alone tells which list the
            // bean belongs to.
            bean.setAct(act);
            engine.callBack.result(bean);
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR, act);
        }
    }
}

/*
 * Main-thread Handler for the reply to a plane-game bet, reporting through GamePlaneUserEngine's
 * callBack. The num given at construction is passed back with every callback, so the caller can
 * match a reply to the stage it was sent for. "fail" becomes error(NET_ERROR, num), and flag "001"
 * yields result with an ErrorBean holding the flag and content. Any other flag goes to
 * handleErrorInfo, and JSON errors become error(JSON_ERROR, num).
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flashgame-action-gamePlaneUser.php(下注; 阶段标识 num 原样交回) 的回应: flag 001 时把 content 交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class PlaneUserResponseHandler extends Handler {
    private final GamePlaneUserEngine engine;
    /**
     * Stage marker of the request this handler was created for; it is never changed, so each
     * request needs its own handler.
     */
    private final String num;

    PlaneUserResponseHandler(GamePlaneUserEngine engine, String num) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.num = num;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.i(GamePlaneUserEngine.TAG, "result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR, num);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if (!"001".equals(flag)) {
                // The arguments go content first, then flag, then num.
                engine.callBack.handleErrorInfo(json.optString("content"), flag, num);
                return;
            }
            // The success reply is wrapped in an ErrorBean with flag "001" and the content text,
            // because result takes an ErrorBean.
            ErrorBean bean = new ErrorBean();
            bean.setFlag(flag);
            bean.setContent(json.optString("content"));
            engine.callBack.result(bean, num);
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR, num);
        }
    }
}

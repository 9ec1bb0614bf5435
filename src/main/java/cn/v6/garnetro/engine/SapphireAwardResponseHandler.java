/*
 * Main-thread Handler for the reply to a sapphire-award claim, reporting through
 * GameSapphireAwardEngine's callBack. The prizeNums array given at construction is passed back
 * with a successful result. The raw reply is logged, and "fail" becomes error(NET_ERROR). Flag
 * "001" yields result with an ErrorBean holding the flag and content. Any other flag goes to
 * handleErrorInfo with content first, and JSON errors become error(JSON_ERROR).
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
 * flashgame-action-sapphireAward.php(领蓝宝石奖励; prizeNums 原样交回) 的回应: flag 001 时把 content 交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
final class SapphireAwardResponseHandler extends Handler {
    private final GameSapphireAwardEngine engine;
    /**
     * Stored as the same array reference the caller passed in, so changes the caller makes before
     * the reply arrives show up in result.
     */
    private final int[] prizeNums;

    SapphireAwardResponseHandler(GameSapphireAwardEngine engine, int[] prizeNums) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.prizeNums = prizeNums;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        LogUtils.i(GameSapphireAwardEngine.TAG, "result: " + result);
        if ("fail".equals(result)) {
            engine.callBack.error(HandleErrorUtils.NET_ERROR);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if (!"001".equals(flag)) {
                // The arguments go content first, then flag; prizeNums is not passed on this path.
                engine.callBack.handleErrorInfo(json.optString("content"), flag);
                return;
            }
            // The success reply is wrapped in an ErrorBean with flag "001" and the content text,
            // because result takes that type.
            ErrorBean bean = new ErrorBean();
            bean.setFlag(flag);
            bean.setContent(json.optString("content"));
            engine.callBack.result(bean, prizeNums);
        } catch (JSONException e) {
            engine.callBack.error(HandleErrorUtils.JSON_ERROR);
        }
    }
}

/*
 * Asks coop-mobile-getMobileStarTime.php how long the current user must wait before claiming a
 * surprise star, and delivers the answer through CallBack. The login uid and stored encpass are
 * sent through the shared network service. The Handler is bound to the main Looper, so every
 * callback runs on the UI thread. On flag "001", the content object's time, props and num fields
 * go to result. Other flags go to handleErrorInfo with the content text, while "fail" and parse
 * errors become error codes.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间里点话筒领惊喜星的倒计时(coop-mobile-getMobileStarTime.php; 第一份提交没有给出接口名, 这个是选定的):
 * flag 001 时把还要等的秒数(0 为现在就能领)、到时领取要带上的凭证和拥有的惊喜星数交给 result,
 * 其他 flag 交给 handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
public class MobileStarTimeEngine {

    private final CallBack callBack;

    public MobileStarTimeEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * seconds comes from the content's time field read as a long; props and count are passed
         * on as strings.
         */
        void result(long seconds, String props, String count);

        void handleErrorInfo(String flag, String errorMessage);

        void error(int errorCode);
    }

    public void getMobileStarCountDownTime() {
        List<NameValuePair> params = new ArrayList<>();
        // Credentials are read each time this method is called, so a login change is picked up by
        // the next request.
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        JSONObject content = json.getJSONObject("content");
                        // If any of the three keys is missing, or time cannot be converted to a
                        // number, a JSONException is thrown and error(JSON_ERROR) is called
                        // instead of result.
                        callBack.result(content.getLong("time"), content.getString("props"), content.getString("num"));
                    } else {
                        // optString gives "" when content is absent, so the rejection path does
                        // not throw.
                        callBack.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getMobileStarTime.php"), params);
    }
}

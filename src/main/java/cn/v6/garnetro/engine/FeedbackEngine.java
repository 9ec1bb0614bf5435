/*
 * Posts one suggestion as a form with the contact number, the text and the login fields, and reads
 * the {"flag", "content"} reply itself. A "001" flag passes content to succeed, any other flag
 * goes to handleErrorInfo, and a failed request or parse goes to error.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：把用户的联系方式和反馈内容交给服务器，服务器收下时 content 为 "1"
 */
public class FeedbackEngine {

    private static final String PADAPI = "coop-mobile-sendSuggestion.php";

    public interface CallBack {
        void succeed(String content);

        void error(int what);

        void handleErrorInfo(String errorCode, String msg);
    }

    private final CallBack callBack;

    public FeedbackEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 发送意见反馈
     *
     * @param qq      联系 QQ
     * @param content 反馈内容
     * @param encpass 用户的特殊标记，未登录为空
     * @param uid     登录用户 id，未登录为空
     */
    public void sendSuggestion(String qq, String content, String encpass, String uid) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("qq", qq));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("logiuid", uid));
        // Binding the handler to the main looper makes every callback run on the main thread,
        // whichever thread sendSuggestion is called from.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // A "result" of exactly "fail" means the request failed. It is reported as
                // NET_ERROR without parsing.
                if ("fail".equals(result)) {
                    callBack.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        // succeed receives content as text, or "" when it is absent, and this code
                        // does not compare it with "1"; the callback decides what that value
                        // means.
                        callBack.succeed(json.optString("content"));
                    } else {
                        callBack.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "flag", ends here.
                    callBack.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, url, params);
    }
}

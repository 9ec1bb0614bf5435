/*
 * Fetches the carrier data-plan promotion from coop-mobile-getOperatorFlow.php for a user and
 * parses it into an OperatorFlowBean. getOperatorFlow posts uid and encpass through the shared
 * network service with a Handler bound to the main Looper, so every callback runs on the UI
 * thread. "fail" is reported as error(NET_ERROR), and flag "001" delivers the parsed content to
 * result. Any other flag goes to handleErrorInfo with the content text, and malformed JSON gives
 * error(JSON_ERROR).
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.OperatorFlowBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营商流量活动：用户用移动网络看直播时，取运营商的流量活动提示
 */
public class OperatorFlowEngine {

    /**
     * Joined onto the index URL by UrlUtils.getPadapiUrl when the request is built.
     */
    private static final String PADAPI = "coop-mobile-getOperatorFlow.php";

    /**
     * error receives a HandleErrorUtils code; handleErrorInfo receives the server flag and its
     * content text.
     */
    public interface CallBack {
        void result(OperatorFlowBean operatorFlowBean);

        void error(int result);

        void handleErrorInfo(String flag, String result);
    }

    private final CallBack callBack;

    public OperatorFlowEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取运营商流量活动
     *
     * @param uid     登录用户 id
     * @param encpass 用户的特殊标记
     */
    public void getOperatorFlow(String uid, String encpass) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        // Because of the main Looper, the callbacks below may update views directly.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // Checked before parsing, because "fail" is not a JSON object.
                if ("fail".equals(result)) {
                    callBack.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        // content must be a JSON object, otherwise getJSONObject throws and
                        // error(JSON_ERROR) is called. It is turned back into text so json2Obj can
                        // map it onto the bean.
                        callBack.result(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), OperatorFlowBean.class));
                    } else {
                        // optString gives "" when content is missing, so a rejection with no
                        // message still reaches handleErrorInfo.
                        callBack.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, url, params);
    }
}

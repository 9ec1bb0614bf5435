/*
 * Reports a video and passes the server's reply to a CommonCallBack of String. report builds the
 * vid, the padapi name and the login credentials into pairs, folds them into the request URL
 * through UrlUtils.getUrl, and sends it with an empty string as the last argument.
 * ReportVideoCallback is bound to the main looper and reads the engine's callBack field. On the UI
 * thread it turns the response into a handleInfo, handleErrorInfo or error call.
 */
package cn.v6.smallvideo.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报协议
 *
 */
public class ReportVideoEngine {
    /**
     * Travels as the padapi pair inside the built URL.
     */
    private String apiPath = "minivideo-report.php";

    CommonCallBack callBack;

    public ReportVideoEngine(CommonCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 举报视频接口
     *
     * @param vid
     */
    public void report(String vid) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("vid", vid));
        nameValuePairs.add(new BasicNameValuePair("padapi", apiPath));
        nameValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nameValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // Unlike the comment request, the pairs go into the URL here rather than being passed on
        // as a list.
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nameValuePairs);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new ReportVideoCallback(ReportVideoEngine.this, Looper.getMainLooper()), url, "");
    }


    /**
     * 主线程上解析举报结果：001 交出服务端的提示，"fail" 为网络错误（1006），解析失败为 1007
     */
    static final class ReportVideoCallback extends Handler {
        private final ReportVideoEngine engine;

        ReportVideoCallback(ReportVideoEngine engine, Looper looper) {
            super(looper);
            this.engine = engine;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            // A literal "fail" marks a transport failure and is caught before any JSON parsing.
            if ("fail".equals(result)) {
                engine.callBack.error(HandleErrorUtils.NET_ERROR);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // A missing flag reads as an empty string and goes to handleErrorInfo.
                String flag = json.optString("flag");
                if ("001".equals(flag)) {
                    // On success the content value is delivered as plain text, so a nested object
                    // would arrive as its JSON string.
                    engine.callBack.handleInfo(json.optString("content"));
                } else {
                    engine.callBack.handleErrorInfo(flag, json.optString("content"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                engine.callBack.error(HandleErrorUtils.JSON_ERROR);
            }
        }
    }
}

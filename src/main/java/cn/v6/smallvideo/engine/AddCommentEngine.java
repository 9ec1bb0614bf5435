/*
 * Posts a comment on a video and reports the outcome through a CommonCallBack. addComment gathers
 * the video id, the text, the target user id, the quote, the padapi name and the current login
 * credentials into name-value pairs. It hands them to the shared network service together with a
 * fresh AddCommentCallback. That handler is bound to the main looper, so parsing and every
 * callback call run on the UI thread, and the engine's callBack field is the only state the two
 * classes share.
 */
package cn.v6.smallvideo.engine;

import org.json.JSONObject;
import org.json.JSONException;
import com.google.gson.Gson;
import android.os.Message;
import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.AddCommentResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论协议
 *
 */
public class AddCommentEngine {
    /**
     * Sent as the padapi value, so the shared URL_INDEX_INFO address receives this name with each
     * request.
     */
    private String apiPath = "message-comment_add.php";

    CommonCallBack callBack;

    public AddCommentEngine(CommonCallBack<AddCommentResultBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 评论视频接口
     *
     * @param vid
     * @param msg
     * @param touid
     * @param quote
     */
    public void addComment(String vid, String msg, String touid, String quote) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("id", vid));
        nameValuePairs.add(new BasicNameValuePair("msg", msg));
        nameValuePairs.add(new BasicNameValuePair("tuid", touid));
        nameValuePairs.add(new BasicNameValuePair("quote", quote));
        nameValuePairs.add(new BasicNameValuePair("padapi", apiPath));
        // The login uid and encpass are read at call time, so each request carries the credentials
        // current at that moment.
        nameValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nameValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // A new handler is made per request and tied to the main looper, so handleMessage runs on
        // the UI thread whichever thread delivers the response.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new AddCommentCallback(AddCommentEngine.this, Looper.getMainLooper()),
                UrlStrs.URL_INDEX_INFO, nameValuePairs);
    }


    /**
     * 主线程上解析评论结果：001 交出新评论与评论数，"fail" 为网络错误（1006），解析失败为 1007
     */
    static final class AddCommentCallback extends Handler {
        private final AddCommentEngine engine;

        AddCommentCallback(AddCommentEngine engine, Looper looper) {
            super(looper);
            this.engine = engine;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            // This is compared before any parsing, and calling equals on the literal keeps a null
            // result out of this branch.
            if ("fail".equals(result)) {
                engine.callBack.error(HandleErrorUtils.NET_ERROR);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // optString yields an empty string for a missing flag, and that falls through to
                // the error branch.
                String flag = json.optString("flag");
                if ("001".equals(flag)) {
                    // optString turns a nested content object back into JSON text, which Gson then
                    // maps onto AddCommentResultBean.
                    engine.callBack.handleInfo(new Gson().fromJson(json.optString("content"), AddCommentResultBean.class));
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

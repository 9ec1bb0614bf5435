/*
 * Sends praise and unpraise requests for a small video and turns each JSON reply into a callback.
 * zan and cancelZan build the same query, except for the padapi endpoint name. Each sends it
 * asynchronously, and the reply is handled on the main thread. A reply with flag "001" becomes a
 * PraiseBean carrying the new star count. Any other flag, a reply that fails to parse, or a "fail"
 * network result goes to the matching error callback on the shared CallBack.
 */
package cn.v6.smallvideo.engine;

import android.os.BaseBundle;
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
import cn.v6.smallvideo.bean.PraiseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseVideoEngine {
    public CommonCallBack<PraiseBean> callBack;

    /**
     * The endpoint names go out as the padapi parameter to the same base URL, so this value alone
     * decides praise or unpraise.
     */
    public String zanApi = "minivideo-zan.php";
    public String deleteZanApi = "minivideo-deleteZan.php";

    public PraiseVideoEngine(CommonCallBack<PraiseBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 取消点赞
     *
     * @param vid 视频ID
     */
    public void cancelZan(final String vid, boolean isNotice) {
        // The video id, login uid and encrypted password identify the caller for the server. The
        // notice flag is sent as "1" or "0".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("vid", vid));
        params.add(new BasicNameValuePair("padapi", deleteZanApi));
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("notice",isNotice ? "1":"0"));

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);

        // The handler is bound to the main looper, so every callBack method runs on the UI thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseBundle data = msg.getData();
                String dataResult = data.getString("result");
                String tag = data.getString("tag");
                // The literal "fail" marks a network failure; any other result string is parsed as
                // JSON.
                if (!"fail".equals(dataResult)) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataResult);
                        String flag = jsonObject.optString("flag");
                        JSONObject contentJSON = jsonObject.optJSONObject("content");
                        String msg_item = "";
                        // These defaults only apply when "content" is missing. If content exists
                        // but lacks "starsNum", optString gives "" rather than "0".
                        String starsNum = "0";
                        if (contentJSON != null) {
                            msg_item = contentJSON.optString("msg");
                            starsNum = contentJSON.optString("starsNum");
                        }
                        // Only flag "001" counts as success. For example, a reply with flag "105"
                        // and content.msg "x" calls handleErrorInfo("105", "x").
                        if ("001".equals(flag)) {
                            // false records that the video is no longer praised. The tag comes
                            // from the reply bundle.
                            PraiseBean bean = new PraiseBean(tag, starsNum, false);
                            callBack.handleInfo(bean);
                        } else {
                            callBack.handleErrorInfo(flag, msg_item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body is reported as a JSON error instead of a server error.
                        callBack.error(HandleErrorUtils.JSON_ERROR);//json 解析错误

                    }
                } else {
                    callBack.error(HandleErrorUtils.NET_ERROR);//网络错误
                }
            }
        }, url, null, vid);
    }


    /**
     * Mirrors cancelZan, but uses zanApi as padapi and builds the bean with praised set to true.
     */
    public void zan(final String vid, boolean isNotice) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("vid", vid));
        params.add(new BasicNameValuePair("padapi", zanApi));
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("notice",isNotice ? "1":"0"));

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseBundle data = msg.getData();
                String dataResult = data.getString("result");
                String tag = data.getString("tag");
                if (!"fail".equals(dataResult)) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataResult);
                        String flag = jsonObject.optString("flag");
                        JSONObject contentJSON = jsonObject.optJSONObject("content");
                        String msg_item = "";
                        String starsNum = "0";
                        if (contentJSON != null) {
                            msg_item = contentJSON.optString("msg");
                            starsNum = contentJSON.optString("starsNum");
                        }

                        if ("001".equals(flag)) {
                            // true marks the video as praised, and starsNum is the count from the
                            // server.
                            PraiseBean bean = new PraiseBean(tag, starsNum, true);
                            callBack.handleInfo(bean);
                        } else {
                            callBack.handleErrorInfo(flag, msg_item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.error(HandleErrorUtils.JSON_ERROR);//json 解析错误

                    }
                } else {
                    // A "fail" result means the request itself failed, so no JSON is parsed.
                    callBack.error(HandleErrorUtils.NET_ERROR);//网络错误
                }
            }
        }, url, null, vid);
    }
}

/*
 * Requests a room's mini-game state from a padapi endpoint and reports the outcome to a presenter
 * callback. loadGameState sends rid, the login uid and encpass asynchronously, and an anonymous
 * Handler receives the raw result string. Flag 001 is parsed into a bean for onGetGameStateSucess.
 * Other flags go to handleErrorInfo with the reply's content. Parse failures are reported as
 * JSON_ERROR, and the literal fail as NET_ERROR.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoGameEngine {
    public static final String TAG = "MultVideoGameEngine";
    public MultiCallPresenter.MultVideoGameCallback callback;
    /**
     * Combined with URL_INDEX_INFO to build the request URL. It is a public mutable field, so
     * changing it redirects later calls.
     */
    public String gameApiPath = "videoLove-miniGame.php";

    public MultVideoGameEngine(MultiCallPresenter.MultVideoGameCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("HandlerLeak")
    public void loadGameState(String rid) {
        List<NameValuePair> params = new ArrayList<>();
        BasicNameValuePair basicNameValuePair = new BasicNameValuePair("rid", rid);
        BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
        BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("encpass", Provider.readEncpass());
        params.add(basicNameValuePair);
        params.add(basicNameValuePair1);
        params.add(basicNameValuePair2);

        String padapiUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, gameApiPath);

        // The no-argument Handler binds to the calling thread's Looper. This method must therefore
        // run on a thread that has one, and the callbacks then run on that same thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, result);
                // The literal fail marks a failed request, not a server reply, and is reported as
                // a network error.
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        if ("001".equals(flag)) {
                            MultVideoMiniGameBean multVideoMiniGameBean = JsonParseUtils.json2Obj(result, MultVideoMiniGameBean.class);
                            callback.onGetGameStateSucess(multVideoMiniGameBean);
                        } else {
                            // A non-001 reply with no content key throws JSONException, so it is
                            // reported as JSON_ERROR instead of reaching handleErrorInfo.
                            final String content = jsonObject.getString("content");
                            callback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callback.error(HandleErrorUtils.JSON_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    callback.error(HandleErrorUtils.NET_ERROR);
                }
            }
        }, padapiUrl, params);
    }
}

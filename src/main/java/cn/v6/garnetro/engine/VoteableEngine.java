/*
 * Asks the server about one event room by id. voteable sends the given id as the "rid" query
 * parameter to the event info URL with an empty body. A VoteableResponseHandler built around this
 * engine handles the reply, and the engine keeps the CallBack given at construction.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.VoteableBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteableEngine {
    CallBack callBack;
    static final String TAG = VoteableEngine.class.getSimpleName();
    private String scheduleStatusPath = "changzhan-getUserScheduleStatus.php";

    public VoteableEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("HandlerLeak")
    public void voteable(String flashid) {

        List<NameValuePair> getParams = new ArrayList<>();
        // The argument named flashid is sent under the key "rid".
        getParams.add(new BasicNameValuePair("rid", flashid));
        String url = UrlUtils.getUrl(UrlStrs.EVENT_FIGHT_SING_INFO, getParams);
        // An empty string is passed as the request body because every parameter is in the URL.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoteableResponseHandler(this), url, "");
    }

    public interface CallBack {
        public void result(VoteableBean voteableBean);
    }
}

/*
 * Reports a push-registration state for a user to the server in one asynchronous request. State
 * and channel go in the query string, and the login id and encpass go as separate parameters. The
 * reply goes to a RegPushCallback that is given this engine and the main-thread Looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 上报服务器token指定人员上线
 */
public class PushRegEngine {

    static final String TAG = PushRegEngine.class.getSimpleName();

    /**
     * state:0 登录态
     */
    public static final String STATE_LOGIN = "0";
    /**
     * Alternative value for the state argument of regPush, beside STATE_LOGIN.
     */
    public static final String STATE_LOGOUT = "2";

    public static final String JPUSH_ENABLED = "1";
    public static final String JPUSH_DISABLED = "0";

    public void regPush(String state, String ch, String logiuid, String encpass) {
        // state and ch are concatenated into the URL exactly as given, so callers pass the STATE_*
        // constants or other values already fit for a query string.
        String url = UrlStrs.URL_INDEX_INFO + "?padapi=yl-im-push_reg.php&state=" + state + "&ch=" + ch;
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new RegPushCallback(this, Looper.getMainLooper()), url, list);
    }

}

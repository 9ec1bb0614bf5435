/*
 * Asks the server for the room's surprise star reward and hands the reply back unparsed. The
 * request carries the login user's uid, the stored encpass and the caller's voucher, and goes out
 * through the shared network singleton. The reply arrives as a Message on a main-looper Handler,
 * so the HttpCallBack given to the constructor is called on the main thread.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.HttpCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间里点话筒领惊喜星(coop-mobile-gainMobileStars.php; 第一份提交没有给出接口名, 这个是选定的):
 * 带上倒计时给的凭证; 应答原样交给 callBackSuccess (由回调解析), 网络失败为 failedResult
 */
public class GainMobileStarsEngine {

    private final HttpCallBack callBack;

    public GainMobileStarsEngine(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * @param props 倒计时给的领取凭证
     */
    public void getMobileStarWithRoom(String props) {
        List<NameValuePair> params = new ArrayList<>();
        // Uid and encpass are read from the stored login state at call time, so only props comes
        // from the caller.
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("props", props));
        // The anonymous Handler is bound to the main looper, so both callback methods run on the
        // UI thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // Only the literal "fail" counts as a network failure. Any other value, even a
                // missing result, goes to callBackSuccess unparsed for the callback to read.
                if ("fail".equals(result)) {
                    callBack.failedResult();
                } else {
                    callBack.callBackSuccess(result);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-gainMobileStars.php"), params);
    }
}

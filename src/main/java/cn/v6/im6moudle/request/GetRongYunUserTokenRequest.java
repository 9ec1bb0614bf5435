/*
 * Fetches the messaging token for the logged-in user and delivers it to the observer held in the
 * public field. getUserToken sends the request and hands failures to RetryHandler, which passes
 * each error to RetryDelayFunction to decide whether to retry. A call does nothing unless an
 * observer is set and a UUID is present.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.UserTokenBean;
import cn.v6.im6moudle.requestApi.RongYunTokenApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class GetRongYunUserTokenRequest {

    public static String TAG = "GetRongYunUserTokenRequest";

    public ObserverCancelableImpl<UserTokenBean> observer;

    public GetRongYunUserTokenRequest(ObserverCancelableImpl<UserTokenBean> observer) {
        this.observer = observer;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Each call builds a new RetryHandler, so retries are counted from zero per call. A
     * ServerException fails at once. Any other error retries after 5 seconds while the count is
     * below 5, so errors 1 to 4 each retry and the fifth reaches the observer.
     */
    public void getUserToken() {
        if (observer == null) {
            return;
        }
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        // The map is built once before subscribing, so every retry resends the login UID and
        // encpass read here.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(RongYunTokenApi.class)
                .getRongYunUserToken("im-rc-getToken.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                //重试机制
                .retryWhen(new RetryHandler(this))
                .subscribe(observer);
    }
}

/*
 * Turns push notifications for an account on this device on or off, using a Retrofit form POST to
 * coop-mobile-acceptOrPauseNotification.php. The caller registers an AcceptOrPause listener with
 * setNotificationAcceptOrPause, then calls acceptOrPauseNotification. RxSchedulersUtil switches
 * the response to the main thread. A RetrofitCallBack wrapped in ObserverCancelableImpl then
 * forwards it to success, error or handleErrorInfo on that listener.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录时打开、退出时暂停该账号在本机的推送(coop-mobile-acceptOrPauseNotification.php), 结果在主线程回调
 */
public class NotificationEngine {

    private static final String PADAPI = "coop-mobile-acceptOrPauseNotification.php";

    /**
     * error receives no details, because the throwable is dropped before it reaches this listener.
     */
    public interface AcceptOrPause {
        void success();

        void error();

        void handleErrorInfo(String result, String throwable);
    }

    interface NotificationApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> acceptOrPause(@Query("padapi") String padapi,
                                                          @FieldMap Map<String, String> fields);
    }

    /**
     * Read when the response arrives, not when the request starts, and called without a null
     * check. It must be set before any reply comes back; replacing it while a request is in flight
     * redirects that request's outcome.
     */
    private AcceptOrPause acceptOrPause;

    public void setNotificationAcceptOrPause(AcceptOrPause acceptOrPause) {
        this.acceptOrPause = acceptOrPause;
    }

    /**
     * @param accept 1 接收推送, 0 暂停
     */
    public void acceptOrPauseNotification(String encpass, String uid, int accept) {
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", encpass);
        fields.put("logiuid", uid);
        // accept is sent as its decimal text, so 1 becomes "1" and 0 becomes "0".
        fields.put("accept", String.valueOf(accept));
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(NotificationApi.class)
                .acceptOrPause(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        acceptOrPause.success();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        acceptOrPause.error();
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        acceptOrPause.handleErrorInfo(flag, content);
                    }
                }));
    }
}

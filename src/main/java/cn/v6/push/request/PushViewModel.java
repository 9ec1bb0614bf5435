/*
 * Sends push-related reports. reportHoneymoonPushState checks whether the app's notifications are
 * on and posts that state, with the login uid and encpass, to index.php on the io scheduler. It
 * only logs the reply's flag or the error.
 */
package cn.v6.push.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.push.utils.NotificationPushUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送相关的上报
 */
public class PushViewModel extends BaseViewModel {

    private static final String TAG = "PushViewModel";

    /**
     * padapi names the server script, and the params are sent as form fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> report(@Query("padapi") String padapi,
                                                   @FieldMap Map<String, String> params);
    }

    /**
     * 新用户期（蜜月期）的推送状态：登录用户的通知是否打开，报给服务端（push-reportHoneymoonState.php）
     */
    public void reportHoneymoonPushState(Activity activity) {
        // Without a login there is no uid to report, so nothing is sent.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // Enabled sends "1"; disabled, or a null activity, sends "0", since isNotificationEnabled
        // treats null as off.
        params.put("state", NotificationPushUtils.isNotificationEnabled(activity) ? "1" : "0");
        // There is no observeOn here: the callbacks only log, so they need no switch to the main
        // thread.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .report("push-reportHoneymoonState.php", params)
                .subscribeOn(Schedulers.io())
                .as(bindLifecycle())
                .subscribe(bean -> LogUtils.d(TAG, "reportHoneymoonPushState : " + bean.getFlag()),
                        throwable -> LogUtils.e(TAG, "reportHoneymoonPushState : " + throwable));
    }
}

/*
 * Fetches the logged-in user's profile with one form POST to index.php and delivers it on the main
 * thread. Each constructor adapts one of two listener styles into the single RetrofitCallBack kept
 * in retrofitCallBack. getUserInfo reuses that callback for every request it sends. CallBack
 * receives an error code or the raw flag and content strings, while UserInfoCallback receives the
 * Throwable or an ErrorBean. Every request from one engine therefore reports to the listener
 * chosen at construction.
 */
package cn.v6.garnetro.v6library.engine;

import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 取登录用户（encpass 对应的用户）的信息，结果在主线程回调
 */
public class UserInfoEngine {

    private static final String PADAPI = "coop-mobile-getUserInfo.php";

    public interface CallBack {
        void handleInfo(UserBean userBean);

        /**
         * 1006：网络出错
         */
        void error(int errorCode);

        void handleErrorInfo(String errorCode, String errorMsg);
    }

    public interface UserInfoCallback {
        void handleInfo(UserBean userBean);

        void msgOnError(ErrorBean errorBean);

        void msgOnException(Throwable e);
    }

    interface UserInfoApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<UserBean>> getUserInfo(@Query("padapi") String padapi,
                                                          @FieldMap Map<String, String> fields);
    }

    /**
     * Fixed at construction, so it holds the listener for the engine's whole lifetime.
     */
    private final RetrofitCallBack<UserBean> retrofitCallBack;

    public UserInfoEngine(final CallBack callBack) {
        retrofitCallBack = new RetrofitCallBack<UserBean>() {
            @Override
            public void onSucceed(UserBean userBean) {
                callBack.handleInfo(userBean);
            }

            @Override
            public void error(Throwable throwable) {
                // The throwable is dropped; only NET_ERROR reaches CallBack.
                callBack.error(HandleErrorUtils.NET_ERROR);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // The server flag and content pass through unchanged as errorCode and errorMsg.
                callBack.handleErrorInfo(flag, content);
            }
        };
    }

    public UserInfoEngine(final UserInfoCallback callBack) {
        retrofitCallBack = new RetrofitCallBack<UserBean>() {
            @Override
            public void onSucceed(UserBean userBean) {
                callBack.handleInfo(userBean);
            }

            @Override
            public void error(Throwable throwable) {
                // Unlike the CallBack form, this form passes the original throwable on to the
                // caller.
                callBack.msgOnException(throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // A fresh ErrorBean is built for each failure to carry the server flag and
                // content.
                ErrorBean errorBean = new ErrorBean();
                errorBean.setFlag(flag);
                errorBean.setContent(content);
                callBack.msgOnError(errorBean);
            }
        };
    }

    /**
     * @param encpass 登录凭证
     * @param logiuid 登录用户 id，可为 ""
     */
    public void getUserInfo(String encpass, String logiuid) {
        // Both values are sent as given, and the logiuid field is sent even when it is empty.
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", encpass);
        fields.put("logiuid", logiuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(UserInfoApi.class)
                .getUserInfo(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(retrofitCallBack));
    }
}

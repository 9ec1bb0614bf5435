/*
 * Sends a crash or error report as a form POST to index.php on the mobile host, naming the target
 * script through the padapi query parameter. sendCrashErroInfo puts the title, key and info fields
 * in the request. It switches the result to the main thread through RxSchedulersUtil and maps
 * every outcome onto the single CallBack given to the constructor. Callers receive either the
 * content string or one of two error codes, never the underlying cause.
 */
package cn.v6.garnetro.v6library.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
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
 * 上报崩溃或错误信息，结果在主线程回调
 */
public class CrashErrorInfoEngine {

    /**
     * Sent as the padapi query parameter next to the form fields, choosing the server script
     * behind index.php.
     */
    private static final String PADAPI = "coop-mobile-crashErrorInfo.php";

    public interface CallBack {
        void result(String content);

        /**
         * 1006：网络出错，1007：服务端拒绝
         */
        void error(int errorCode);
    }

    interface CrashErrorInfoApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> send(@Query("padapi") String padapi,
                                                 @FieldMap Map<String, String> fields);
    }

    private final CallBack callBack;

    public CrashErrorInfoEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each call starts a new, independent request, and nothing keeps reports from overlapping.
     */
    public void sendCrashErroInfo(String title, String key, String info) {
        Map<String, String> fields = new HashMap<>();
        fields.put("title", title);
        fields.put("key", key);
        fields.put("info", info);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(CrashErrorInfoApi.class)
                .send(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        callBack.result(content);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // Whatever Throwable arrives here is reduced to NET_ERROR, and the
                        // throwable itself is dropped.
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // A reply whose flag marks failure is reported as JSON_ERROR, and its flag
                        // and content are discarded.
                        callBack.error(HandleErrorUtils.JSON_ERROR);
                    }
                }));
    }
}

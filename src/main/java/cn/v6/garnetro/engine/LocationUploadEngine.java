/*
 * Sends this device's uuid with the login user's encpass and uid to coop-mobile-uploadLocation.php
 * and only logs the outcome. Nothing is returned to the caller. A success, a server refusal and a
 * failed request each end in one debug log line under TAG, so callers get no signal whether the
 * upload worked.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送服务的定时上报(coop-mobile-uploadLocation.php): 本机的 uuid 与登录用户, 服务端据此知道推送发往哪台设备
 */
public class LocationUploadEngine {

    private static final String TAG = "LocationUploadEngine";
    private static final String PADAPI = "coop-mobile-uploadLocation.php";

    /**
     * The reply content is declared as a String, though it is only ever logged.
     */
    interface LocationUploadApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> upload(@Query("padapi") String padapi,
                                                   @FieldMap Map<String, String> fields);
    }

    public void uploadLocation(String uuid, String encpass, String uid) {
        Map<String, String> fields = new HashMap<>();
        fields.put("uuid", uuid);
        fields.put("encpass", encpass);
        fields.put("logiuid", uid);
        // The request runs through the library's scheduler helper and ObserverCancelableImpl,
        // which dispatch to the three RetrofitCallBack methods below.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(LocationUploadApi.class)
                .upload(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        // The accepted uuid is logged and the returned content is ignored.
                        LogUtils.d(TAG, "uploaded " + uuid);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // A failed request is logged with its throwable and nothing else happens.
                        LogUtils.d(TAG, "upload failed: " + throwable);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // A refusal is logged with its flag and content and is not retried.
                        LogUtils.d(TAG, "upload refused: " + flag + " " + content);
                    }
                }));
    }
}

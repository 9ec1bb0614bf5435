/*
 * Fetches the logged-in user's backpack coupons. getBackpackData posts the login uid and encpass
 * to index.php, with padapi picking the server script. An anonymous ShowRetrofitCallBack, wrapped
 * in ObserverCancelableImpl, relays each outcome to the CallBack given at construction. Success
 * data and server error flags pass through unchanged, while error(Throwable) is reduced to a
 * single code.
 */
package cn.v6.garnetro.v6library.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 背包里的卡券
 */
public class BackpackRequest {

    /**
     * Retrofit interface: the path is always index.php, padapi travels as a query parameter that
     * selects the script, and the fields map is sent as the url-encoded body.
     */
    interface BackpackApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<BackpackCouponBean>>> getBackpack(@Query("padapi") String padapi,
                                                                         @FieldMap Map<String, String> fields);
    }

    /**
     * Receives every outcome; since nothing else is stored, one instance can serve repeated
     * getBackpackData calls.
     */
    private final CallBack<List<BackpackCouponBean>> callBack;

    public BackpackRequest(CallBack<List<BackpackCouponBean>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 结果在主线程交给回调；出错时也在 activity 上提示，网络出错为 error(1006)
     */
    public void getBackpackData(final Activity activity) {
        // A fresh map on each call; Retrofit's FieldMap rejects null values, so both lookups must
        // return non-null strings.
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        // A new service proxy is created from the shared async Retrofit for each request, and the
        // scheduler transform is applied before subscribing so that the callbacks below see its
        // threading.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(BackpackApi.class)
                .getBackpack("coop-mobile-getBackpackCoupon.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<BackpackCouponBean>>() {
                    // Supplies the activity the caller passed in to the base callback.
                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void onSucceed(List<BackpackCouponBean> coupons) {
                        callBack.onSucceed(coupons);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The Throwable is dropped, so the caller only ever sees NET_ERROR here
                        // and never the underlying cause.
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // Server failure flags and their text are forwarded as they are, so the
                        // caller can tell them apart from NET_ERROR.
                        callBack.handleErrorInfo(flag, content);
                    }
                }));
    }
}

/*
 * Fetches the list of selectable phone regions from index.php on the mobile base URL, with padapi
 * naming the operation, and relays the outcome to the CallBack given at construction. Unlike the
 * form POSTs in LoginApi, this request is a GET that carries only the padapi query, so it declares
 * its own small Retrofit interface. Successes pass through unchanged, and server-side errors keep
 * their flag and text. Transport failures are reduced to a fixed network error code.
 */
package cn.v6.garnetro.login.request;

import java.util.List;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 手机号可选的国家或地区（区号、名称、号码规则）
 */
public class InternationalCode {

    private static final String PADAPI = "login-getInternationalCode.php";

    /**
     * Package-private; only getCodeList uses it.
     */
    interface InternationalCodeApi {
        @GET("index.php")
        Observable<HttpContentBean<List<InternationalBean>>> getCodeList(@Query("padapi") String padapi);
    }

    private final CallBack<List<InternationalBean>> callBack;

    public InternationalCode(CallBack<List<InternationalBean>> callBack) {
        this.callBack = callBack;
    }

    public void getCodeList() {
        // A new proxy of the interface is created on every call.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(InternationalCodeApi.class)
                .getCodeList(PADAPI)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<List<InternationalBean>>() {
                    @Override
                    public void onSucceed(List<InternationalBean> list) {
                        callBack.onSucceed(list);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // The throwable itself is dropped, so the callback learns only NET_ERROR.
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        callBack.handleErrorInfo(flag, content);
                    }
                }));
    }
}

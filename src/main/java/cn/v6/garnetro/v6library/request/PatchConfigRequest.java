/*
 * Fetches the patch configuration list for a tag with a GET on index.php, sending padapi and tag
 * as query parameters. Every getPatchConfig call subscribes the observer given at construction,
 * after the main-thread scheduler transform.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.PatchConfigBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 取某类补丁资源（如美颜模型）的配置列表，结果在主线程交给 observer
 */
public class PatchConfigRequest {

    interface PatchConfigApi {
        @GET("index.php")
        Observable<HttpContentBean<List<PatchConfigBean>>> getPatchConfig(@Query("padapi") String padapi,
                                                                          @Query("tag") String tag);
    }

    /**
     * The single receiver for all calls made through this instance.
     */
    private final ObserverCancelableImpl<List<PatchConfigBean>> observer;

    public PatchConfigRequest(ObserverCancelableImpl<List<PatchConfigBean>> observer) {
        this.observer = observer;
    }

    /**
     * tag goes into the query string; Retrofit leaves out a query parameter whose value is null.
     */
    public void getPatchConfig(String tag) {
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(PatchConfigApi.class)
                .getPatchConfig("coop-mobile-getPatchConfig.php", tag)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}

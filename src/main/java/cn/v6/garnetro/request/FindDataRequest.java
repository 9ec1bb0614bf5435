package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发现广场的内容（coop-mobile-getFindData.php）；同一个订阅者反复使用，onDestory 之后不再回调
 */
public class FindDataRequest {

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<FindBean>> getFindData(@FieldMap Map<String, String> params);
    }

    private final ObserverCancelableImpl<FindBean> observer;

    public FindDataRequest(ObserverCancelableImpl<FindBean> observer) {
        this.observer = observer;
    }

    public void getFindDataBean() {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getFindData.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getFindData(params)
                .compose(RxSchedulersUtil.<HttpContentBean<FindBean>>rxSchedulerToMain())
                .subscribe(observer);
    }

    public void onDestory() {
        observer.cancel();
    }
}

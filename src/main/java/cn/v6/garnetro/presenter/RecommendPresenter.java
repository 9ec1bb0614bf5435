/*
 * Fetches recommended anchors for the logged-in user with one form POST and passes a usable result
 * to the RecommendView on the main thread. getRecommend adds the login uid and encpass fields and
 * runs the request on the io scheduler. It binds the request to the lifecycle owner when one was
 * set; onResult and onError are the two ends of that subscription.
 */
package cn.v6.garnetro.presenter;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.RecommendView;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推荐关注的主播（coop-mobile-getRecommendAnchors.php）：还没关注的正在直播的主播，交给页面弹出推荐框
 */
public class RecommendPresenter {

    /**
     * Retrofit interface: padapi goes in the query string and the form fields go in the POST body,
     * both to index.php.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<ChoiceRecomLiveBean>> getRecommend(@Query("padapi") String padapi,
                                                                      @FieldMap Map<String, String> params);
    }

    private final RecommendView view;
    /**
     * Optional; it must be set before getRecommend for the request to be tied to that lifecycle.
     */
    private LifecycleOwner lifecycleOwner;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void getRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<ChoiceRecomLiveBean>> request = RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getRecommend("coop-mobile-getRecommendAnchors.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Without an owner the request runs unbound, and its result is delivered whenever it
        // completes.
        if (lifecycleOwner != null) {
            request.as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner)).subscribe(this::onResult, this::onError);
        } else {
            request.subscribe(this::onResult, this::onError);
        }
    }

    private void onResult(HttpContentBean<ChoiceRecomLiveBean> bean) {
        // Only flag "001" with non-null content reaches the view; any other flag or an empty body
        // is dropped without telling the view.
        if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
            view.showRecommend(bean.getContent());
        }
    }

    /**
     * Failures are only logged and the view gets no callback, so no recommendation is shown.
     */
    private void onError(Throwable throwable) {
        LogUtils.e("RecommendPresenter", "getRecommend : " + throwable);
    }
}

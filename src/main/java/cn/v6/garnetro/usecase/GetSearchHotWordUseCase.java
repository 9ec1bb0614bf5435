/*
 * Builds the request for the search box's hot words: a GET to index.php on the mobile base URL,
 * with padapi naming the endpoint. The request runs on the IO scheduler once subscribed; the
 * caller chooses the observing thread and checks the flag.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import cn.v6.searchlib.bean.SearchHotWordBean;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索框轮播的热词（coop-mobile-getSearchHotWord.php）
 */
public class GetSearchHotWordUseCase extends BaseUseCase {

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<SearchHotWordBean>>> getHotWord(@Query("padapi") String padapi);
    }

    /**
     * Retrofit's Observable is cold, so nothing is sent until the caller subscribes.
     */
    public Observable<HttpContentBean<List<SearchHotWordBean>>> getHotWord() {
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getHotWord("coop-mobile-getSearchHotWord.php")
                .subscribeOn(Schedulers.io());
    }
}

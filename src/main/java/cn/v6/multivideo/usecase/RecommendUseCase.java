/*
 * Builds a request map holding a fixed "padapi" script name and the caller's p value, sends it
 * through the RecommendAnchorApi Retrofit interface on the mobile base URL, and returns the parsed
 * ListBean response as an Observable.
 */
package cn.v6.multivideo.usecase;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.interfaces.RecommendAnchorApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RecommendUseCase extends BaseUseCase {

    public Observable<HttpContentBean<ListBean>> getRecommendAnchor(int p) {
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "videoLove-room-recommendList.php");
        map.put("p", String.valueOf(p));
        // subscribeOn moves only the network subscription onto the IO scheduler, so callers must
        // add their own observeOn before touching views.
        return RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(RecommendAnchorApi.class).getRecommendAnchor(map).subscribeOn(Schedulers.io());
    }
}

/*
 * Fetches two gift-ranking lists from the mobile endpoint, a weekly one and one for the current
 * live site, both through MultiGetWeekDataApi with a string query map. Each result is delivered on
 * the main thread through rxSchedulerHelperMain to the caller's observer, which keeps control of
 * cancellation.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiGetWeekDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiAdoreRankRequest</p>
 */
public class MultiAdoreRankRequest {

    public void requestWeekData(String tuid, String ruid,
                                ObserverCancelableImpl observer) {
        Map<String, String> map = new HashMap<>();
        map.put("roomUid", tuid);
        map.put("tuid", ruid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiGetWeekDataApi.class).
                getWeekData("videoLove-rank-getUserRecvGiftRank.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }

    /**
     * Unlike requestWeekData, this call sends the ids under rid and uid and targets the site-rank
     * script.
     */
    public void requestCurLiveData(String tuid, String ruid,
                                   ObserverCancelableImpl observer) {
        Map<String, String> map = new HashMap<>();
        map.put("rid", tuid);
        map.put("uid", ruid);
        RetrofitUtils.
                getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiGetWeekDataApi.class).getCurLiveRankData("videoLove-rank-getUserRecvGiftSiteRank.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }
}

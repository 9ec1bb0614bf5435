/*
 * Fetches the list of reminder resources to pre-download with a GET on the io scheduler and maps
 * the response to a plain list.
 */
package cn.v6.garnetro.remind;

import cn.v6.garnetro.bean.RemindResBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 提醒特效要预下载的资源列表（coop-mobile-getRemindRes.php），在 io 线程取
 */
public class RemindResUseCase {

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<RemindResBean>>> getResList(@Query("padapi") String padapi);
    }

    public Observable<List<RemindResBean>> getResList() {
        // Any flag other than "001", or missing content, gives an empty list, so subscribers need
        // no null check; request errors still reach onError.
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .getResList("coop-mobile-getRemindRes.php")
                .subscribeOn(Schedulers.io())
                .map(bean -> "001".equals(bean.getFlag()) && bean.getContent() != null
                        ? bean.getContent() : new ArrayList<RemindResBean>());
    }
}

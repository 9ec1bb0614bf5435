/*
 * Retrofit interface with two form-encoded POSTs to index.php, one for list data and one for PK
 * game info, each returned as an Observable.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiPkGameInfo;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoListApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ListBean>> getData(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * This call uses the same path and padapi query as getData, so only the padapi value, params
     * and the bean type differ.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiPkGameInfo>> getMultiPkGameInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}

/*
 * Retrofit interface for a single heartbeat POST to index.php that returns the heartbeat bean
 * through an Observable.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiHeartBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiHeartBeatApi {
    /**
     * Each subscription runs the call again, so repeated heartbeats need repeated subscriptions.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiHeartBean>> userHeart(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}

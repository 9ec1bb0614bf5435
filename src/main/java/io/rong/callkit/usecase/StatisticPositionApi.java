/*
 * Retrofit endpoint that sends a form POST to index.php. The padapi query picks the server script,
 * and each map entry becomes a form field.
 */
package io.rong.callkit.usecase;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatisticPositionApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> statisticPos(@Query("padapi") String padapi, @FieldMap Map<String, String> mapVar);
}

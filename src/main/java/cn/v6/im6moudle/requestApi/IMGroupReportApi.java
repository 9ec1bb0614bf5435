/*
 * Declares one form-encoded Retrofit POST to index.php that yields an HttpContentBean with a
 * String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupReportApi {
    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> reportGroup(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

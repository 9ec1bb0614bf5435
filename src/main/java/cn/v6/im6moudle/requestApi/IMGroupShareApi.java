/*
 * Retrofit contract for one form POST to index.php, answered by an HttpContentBean with a String
 * payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupShareApi {
    /**
     * The path is fixed, so the two maps carry every parameter that varies between calls.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> shareGroup(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

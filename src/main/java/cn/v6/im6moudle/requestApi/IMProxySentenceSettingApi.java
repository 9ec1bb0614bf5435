/*
 * Retrofit contract with two form POSTs to index.php, both returning an HttpContentBean with a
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

public interface IMProxySentenceSettingApi {
    /**
     * The two methods share path and types, so only the maps distinguish getSentence from
     * setSentence.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getSentence(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setSentence(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

}

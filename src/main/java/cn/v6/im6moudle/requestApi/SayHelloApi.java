/*
 * Four form POSTs to index.php whose replies are a list of SayHelloBean, an IsLoveBean, or a
 * String payload, each inside HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.im6moudle.bean.SayHelloBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SayHelloApi {
    /**
     * All four methods take the same two maps: urlParams entries go on the URL and fieldMap
     * entries go in the form body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<SayHelloBean>>> getSayHelloList(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IsLoveBean>> isSayHello(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> fieldMap);

    /**
     * setSayHello and sendSayHelloMsg share a signature and return type, so only their maps
     * differ.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setSayHello(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendSayHelloMsg(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> fieldMap);
}

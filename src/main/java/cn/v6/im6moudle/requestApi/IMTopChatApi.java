/*
 * Two form POSTs to index.php: one returns a String payload and the other a CommonTipBean, both
 * inside HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.CommonTipBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IMTopChatApi {
    /**
     * Takes arbitrary query parameters, whereas getTips below fixes padapi as its only query
     * parameter.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> topChat(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<CommonTipBean>> getTips(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);
}

/*
 * Declares one form POST to index.php that returns an HttpContentBean with a String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMSendHeartBeatGiftApi {

    /**
     * It has the same signature as IMTopChatApi.topChat, and the maps decide what the server
     * receives.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> topChat(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

}

/*
 * Retrofit interface with two form-encoded POSTs to index.php: one reads lover info, and one sets
 * auto-renewal and yields only a string payload.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiGetLoverInfoApi {
    /**
     * Nothing is sent until the returned Observable is subscribed, and Retrofit rejects null keys
     * or values in the FieldMap.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiLoverInfoBean>> getLoverInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * 设置是否自动续费
     * @param padapi
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setAutoRenewal(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}

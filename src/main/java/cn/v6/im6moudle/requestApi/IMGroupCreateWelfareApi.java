/*
 * Creates a group welfare item with a form POST to index.php; Retrofit URL-encodes every key and
 * value of both maps before sending.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupCreateWelfareApi
 */
public interface IMGroupCreateWelfareApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> toCreateWelfare(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}

/*
 * Joins a group welfare item with a form POST to index.php, taking query parameters from
 * padapiParam and form fields from paramsMap; only a String payload returns.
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
 * IMGroupJoinWelfareApi
 */
public interface IMGroupJoinWelfareApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> joinWelfare(@QueryMap Map<String, String> padapiParam, @FieldMap Map<String, String> paramsMap);

}

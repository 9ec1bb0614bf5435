/*
 * Retrofit interface for album updates: it reorders the album and saves a user picture, both
 * POSTed to index.php.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UpdateUserInfoApi {

    /**
     * Unlike the sibling interfaces, this one declares no padapi query: every URL query parameter
     * comes from queryMap, and params fills the form body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> albumSort(@QueryMap() Map<String, String> queryMap, @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiSavePhotoSuccessBean>> updateUserSpic(@QueryMap() Map<String, String> queryMap, @FieldMap Map<String, String> params);
}

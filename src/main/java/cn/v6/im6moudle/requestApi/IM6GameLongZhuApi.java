/*
 * Declares the Retrofit call for the LongZhu game: a form-encoded POST to index.php, with the
 * reply wrapped in HttpContentBean of String.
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
 * 私聊龙珠游戏
 */
public interface IM6GameLongZhuApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getLongZhu(@QueryMap Map<String, String> urlParams, @FieldMap Map<String, String> paramMap);
}

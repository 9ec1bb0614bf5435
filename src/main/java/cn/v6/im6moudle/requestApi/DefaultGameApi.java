/*
 * Sets a game with one form POST to index.php; the padapi query value and every field in paramMap
 * come from the caller.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * DefaultGameApi
 */
public interface DefaultGameApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setGame(@Query("padapi") String padapi, @FieldMap Map<String, String> paramMap);

}

/*
 * Applies to join a group through appleJoinGroup, a form POST to index.php whose String payload
 * inside HttpContentBean carries no typed data back.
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
 * IMGroupApplyApi
 */
public interface IMGroupApplyApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> appleJoinGroup(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}

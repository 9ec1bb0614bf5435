/*
 * Posts one encpass field to index.php under the caller's padapi query value and returns the body
 * as an unwrapped String.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * description: 获取group
 */
public interface IMGroupMessagingApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getBottomMenuList(@Query("padapi") String padapi, @Field("encpass") String data);
}

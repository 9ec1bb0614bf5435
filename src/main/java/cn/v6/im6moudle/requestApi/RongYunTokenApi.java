/*
 * Sends a form POST to index.php with padapi as its only query parameter and returns an
 * HttpContentBean of UserTokenBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.UserTokenBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RongYunTokenApi {
    /**
     * Retrofit throws on a null key or value in fieldMap.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<UserTokenBean>> getRongYunUserToken(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);
}

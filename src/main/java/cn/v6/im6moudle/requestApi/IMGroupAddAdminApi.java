/*
 * Adds a group admin via a form POST to index.php; query parameters come from the uid map, and the
 * reply is a String payload in HttpContentBean.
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
 * IMGroupAddAdminApi
 */
public interface IMGroupAddAdminApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addAdmin(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}

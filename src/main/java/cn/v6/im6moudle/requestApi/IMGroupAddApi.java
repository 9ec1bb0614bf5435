/*
 * Sends the add-group request as a form-encoded POST to index.php, with each uid map entry
 * becoming a query parameter and each paramMap entry a body field.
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
 * IMGroupAddApi
 */
public interface IMGroupAddApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addGroup(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}

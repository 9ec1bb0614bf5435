/*
 * Sends a form-encoded POST to index.php, which answers with an HttpContentBean carrying a String
 * payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupUpdateNameApi {
    /**
     * Entries of map become URL query parameters, and entries of fieldMap become form fields.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> updateGroupName(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

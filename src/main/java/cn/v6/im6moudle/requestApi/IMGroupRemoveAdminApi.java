/*
 * Posts a form to index.php through Retrofit and emits the server's HttpContentBean reply with a
 * String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupRemoveAdminApi {
    /**
     * Entries of map go onto the URL as query parameters, and entries of fieldMap go into the form
     * body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> removeAdmin(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

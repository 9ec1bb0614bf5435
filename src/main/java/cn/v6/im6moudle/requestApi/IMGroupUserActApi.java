/*
 * Two form POSTs to index.php that share a path, parameter types and a String-payload
 * HttpContentBean reply.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupUserActApi {
    /**
     * Both methods hit the same path with the same types, so only the contents of their maps set
     * them apart.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> quitGroup(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> removeGroupMember(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

/*
 * Declares a form-encoded POST to index.php that yields an HttpContentBean with a String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMGroupUpdateApi {
    /**
     * The form body holds only the String pairs of fieldMap.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> updateGroupPic(@QueryMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);
}

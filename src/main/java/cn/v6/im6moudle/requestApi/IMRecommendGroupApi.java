/*
 * Sends a form POST to index.php and emits the reply as a plain String.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMRecommendGroupApi {
    /**
     * There is no HttpContentBean wrapper here, so the caller reads the reply itself.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getRecommendGroupList(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);
}

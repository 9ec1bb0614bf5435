/*
 * Sends a form POST to index.php with padapi on the URL and returns an HttpContentBean with a
 * String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMNewsReportApi {
    /**
     * A null padapi is left off the URL.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> reportNews(@Query("padapi") String padapi, @FieldMap Map<String, String> fieldMap);

}

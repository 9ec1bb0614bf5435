/*
 * Cancels a focus with a single form-encoded POST to index.php; both the padapi query value and
 * the form fields come from the caller.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FocusApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> cancelFocus(@Query("padapi") String padapi, @FieldMap Map<String, String> map);
}

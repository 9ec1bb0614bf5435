/*
 * Sends the fans-group clean-tips request as a form POST to index.php, putting each entry of the
 * uid map in the query string and each paramMap entry in the body.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMFansGroupCleanTipsApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> fansGroupCleanTips(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);
}

/*
 * Requests online user ids through a form POST to index.php; the payload comes back as a raw
 * String inside HttpContentBean, and any further parsing is left to the caller.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * description:获取在线用户id请求类
 */
public interface GetOnlineUidsRequestApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getOnlineUids(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

}

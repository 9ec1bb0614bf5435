/*
 * Fetches IM user info with a form POST to index.php; the wrapped payload is converted into a List
 * of UserBean, so one call can yield many users, or an empty list.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * GetUserInfoForImApi
 */
public interface GetUserInfoForImApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<UserBean>>> getUserInfoForIm(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);
}

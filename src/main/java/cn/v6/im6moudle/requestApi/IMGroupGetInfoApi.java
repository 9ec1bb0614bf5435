/*
 * Fetches group info with a form POST to index.php; the response is converted into GroupInfoBean
 * inside HttpContentBean, and the request waits until the Observable is subscribed.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupGetInfoApi
 */
public interface IMGroupGetInfoApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupInfoBean>> getGroupInfo(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
